package unnamed;

/** Listener that hands each hooked call, as a HookParam, to the hook factory's handler after the original ran. */
public final class HookCallbackAdapter implements ScopeListener {
    public final ProfileInstallCallback factory;

    public HookCallbackAdapter(ProfileInstallCallback factory, HookManager manager, Scope scope) {
        this.factory = factory;
    }

    @Override
    public final void onExit(HookCall call) {
        UnaryFunction handler = factory.handler;
        if (handler != null) handler.invoke(new HookParam(call));
    }
}
