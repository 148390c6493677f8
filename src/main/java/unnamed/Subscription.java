/*
 * Marker interface that adds no members to ChainFilterBase.
 */
package unnamed;

public interface Subscription extends ChainFilterBase {

}
