/*
 * Defines three activation modes; the no-argument constructor stores no data.
 */
package unnamed;

public enum ActivationMode {

    NONE,

    MANUAL,

    AUTO;

    ActivationMode() {
    }
}
