/*
 * Holds one data object, set once in the constructor and never reassigned.
 */
package unnamed;

/** The state one module generation hands to the next, {version, data, null}; data is what HookRuntime restores. */
public final class SavedState {
    public final Object data;

    public SavedState(Object data) {
        this.data = data;
    }
}
