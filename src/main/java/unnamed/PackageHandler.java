/*
 * Declares a single callback that takes one hook entry per package.
 */
package unnamed;

/** Receives a package entry to hook. */
public interface PackageHandler {
    void handlePackage(HookEntry entry);
}
