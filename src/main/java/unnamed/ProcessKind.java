/*
 * Lists the three process kinds a package can be loaded into.
 */
package unnamed;

/** The kind of process a package is loaded in; stored by name across reloads. */
public enum ProcessKind {
    ZYGOTE,
    SYSTEM_SERVER,
    APP
}
