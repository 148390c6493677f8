/*
 * Selects between LAZY and IMMEDIATE initialization; the constants carry no data.
 */
package unnamed;

public enum InitMode {
    LAZY,
    IMMEDIATE
}
