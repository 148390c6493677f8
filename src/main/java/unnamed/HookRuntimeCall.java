/*
 * Runs the module's onHook body for one recorded hook entry, wrapping the entry in a new HookBase
 * on every call.
 */
package unnamed;

/** Runs the module's recorded onHook body for one loaded package. */
public final class HookRuntimeCall {
    public final HookEntry entry;
    public final HookRuntime runtime;

    public HookRuntimeCall(HookEntry entry, HookRuntime runtime) {
        this.entry = entry;
        this.runtime = runtime;
    }

    public final void invoke() {
        // HookRuntime.moduleHook is read on each call, so a body recorded later is picked up;
        // while it is null, invoke does nothing.
        UnaryFunction body = HookRuntime.moduleHook;
        if (body != null) body.invoke(new HookBase(entry));
    }
}
