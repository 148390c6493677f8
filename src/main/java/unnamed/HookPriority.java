/*
 * Names the hook priorities; only the framework's default is defined.
 */
package unnamed;

/** Hook priorities; DEFAULT is the framework's 50. */
public enum HookPriority {
    DEFAULT
}
