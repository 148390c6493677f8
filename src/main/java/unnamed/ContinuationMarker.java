/*
 * Marker interface that adds nothing to ChainFilterBase and only tags the types that implement it.
 */
package unnamed;

public interface ContinuationMarker extends ChainFilterBase {
}
