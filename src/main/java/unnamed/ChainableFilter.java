/*
 * Adds no members of its own beyond those it inherits from ChainFilterBase.
 */
package unnamed;

public interface ChainableFilter extends ChainFilterBase {
}
