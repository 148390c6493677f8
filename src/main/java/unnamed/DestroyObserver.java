package unnamed;

public final class DestroyObserver implements ResultHandler {
    public final ListenerRegistry owner;
    public final HookKey listener;
    public final ActivityState token;

    public DestroyObserver(ListenerRegistry owner, HookKey hookKey, ActivityState activityState) {
        this.owner = owner;
        this.listener = hookKey;
        this.token = activityState;
    }

    /**
     * Unregisters listener with token from owner once ON_DESTROY arrives. Every other event is
     * ignored.
     */
    @Override // unnamed.ResultHandler
    public final void handle(RetainedHolder retainedHolder, HandlerCallback handlerCallback) {
        if (handlerCallback == HandlerCallback.ON_DESTROY) {
            this.owner.unregister(this.listener, this.token);
        }
    }
}
