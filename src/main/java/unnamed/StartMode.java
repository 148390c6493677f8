/*
 * Four modes, declared in a fixed order that sets their ordinals.
 */
package unnamed;

/** How a launch starts its body. */
public enum StartMode {
    DEFAULT,
    LAZY,
    ATOMIC,
    UNDISPATCHED
}
