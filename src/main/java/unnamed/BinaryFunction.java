/*
 * Has a single abstract method, so a lambda can implement it. Callers cast the arguments and the
 * result themselves.
 */
package unnamed;

/**
 * Two-argument function over untyped values.
 */
public interface BinaryFunction extends ChainFilterBase {
    Object apply(Object first, Object second);
}
