/*
 * Two callbacks that receive a HookCall, each a no-op unless overridden.
 */
package unnamed;

public interface ScopeListener {
    default void onEnter(HookCall call) {
    }

    default void onExit(HookCall call) {
    }
}
