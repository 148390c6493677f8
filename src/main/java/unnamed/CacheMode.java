/*
 * A two-value enum that chooses the moment a component receives its state.
 */
package unnamed;

/** When a reload component is handed its state: while rebuilding, or as a prerequisite before the rest. */
public enum CacheMode {
    REBUILD,
    PREREQUISITE
}
