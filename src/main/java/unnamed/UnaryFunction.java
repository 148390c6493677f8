/*
 * Function that takes one object and returns one object through invoke.
 */
package unnamed;

public interface UnaryFunction extends ChainFilterBase {
   Object invoke(Object value);
}
