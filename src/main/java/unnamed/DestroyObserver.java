package unnamed;

public final class DestroyObserver implements ResultHandler {
    public final ListenerRegistry owner;
    public final HookKey listener;
    public final ActivityState token;

    public DestroyObserver(ListenerRegistry owner, HookKey listener, ActivityState token) {
        this.owner = owner;
        this.listener = listener;
        this.token = token;
    }

    /**
     * Unregisters listener with token from owner once ON_DESTROY arrives. Every other event is
     * ignored.
     */
    @Override // unnamed.ResultHandler
    public final void handle(RetainedHolder source, LifecycleEvent event) {
        if (event == LifecycleEvent.ON_DESTROY) {
            this.owner.unregister(this.listener, this.token);
        }
    }
}
