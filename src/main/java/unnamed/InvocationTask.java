/*
 * Holds an action and a callback, and applies one to the other when called.
 */
package unnamed;

/** Runs a component action on a component, as a task for the main thread. */
public final class InvocationTask {
    public final UnaryFunction action;
    public final ModuleCallback callback;

    /**
     * kind is not stored.
     */
    public InvocationTask(UnaryFunction action, ModuleCallback callback, byte kind) {
        this.action = action;
        this.callback = callback;
    }

    /**
     * The result is returned unchanged.
     */
    public final Object call() {
        return action.invoke(callback);
    }
}
