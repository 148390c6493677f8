/*
 * Marks a ChainFilterBase type without adding any members of its own.
 */
package unnamed;

public interface HookMarker extends ChainFilterBase {
}
