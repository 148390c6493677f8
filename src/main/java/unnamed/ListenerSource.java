/*
 * A ChainFilterBase with one invoke over four untyped arguments.
 */
package unnamed;

/** Four-argument function. */
public interface ListenerSource extends ChainFilterBase {
    Object invoke(Object first, Object second, Object third, Object fourth);
}
