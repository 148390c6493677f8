/*
 * A single-method contract. onHook hands back a UnaryFunction instead of running anything itself.
 */
package unnamed;

/** The module's hook entry (KindSingleton kind 16); the hook runtime runs its onHook body. */
public interface ModuleHookEntry {
    UnaryFunction onHook();
}
