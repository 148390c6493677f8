/*
 * Three constants with no fields or behavior, with ordinals 0 to 2.
 */
package unnamed;

public enum ThreadSafetyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE;

    ThreadSafetyMode() {
    }
}
