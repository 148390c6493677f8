package unnamed;

public final class DestroyObserver implements ResultHandler {
    public final ListenerRegistry owner;
    public final HookKey key;
    public final ActivityState state;

    public DestroyObserver(ListenerRegistry owner, HookKey key, ActivityState state) {
        this.owner = owner;
        this.key = key;
        this.state = state;
    }

    /**
     * Unregisters key with state from owner once ON_DESTROY arrives. Every other event is
     * ignored.
     */
    @Override // unnamed.ResultHandler
    public final void handle(RetainedHolder source, LifecycleEvent event) {
        if (event == LifecycleEvent.ON_DESTROY) {
            this.owner.unregister(this.key, this.state);
        }
    }
}
