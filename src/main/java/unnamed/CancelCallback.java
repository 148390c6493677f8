/*
 * A single-method interface whose arguments and result are untyped, so callers cast them.
 */
package unnamed;

/** Three-argument function: what a resumed value runs if its wait is cancelled. */
public interface CancelCallback extends ChainFilterBase {
    Object invoke(Object cause, Object value, Object context);
}
