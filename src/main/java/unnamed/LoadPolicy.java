/*
 * Has a single constant, DEFAULT, so no other policy can be chosen.
 */
package unnamed;

/** How AppClassLoader picks between the host's and the module's class loader. */
public enum LoadPolicy {
    DEFAULT
}
