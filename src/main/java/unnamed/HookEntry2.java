package unnamed;

/** The module's hook entry (Dispatcher2 kind 16); the hook runtime runs its onHook body. */
public interface HookEntry2 {
    UnaryFunction onHook();
}
