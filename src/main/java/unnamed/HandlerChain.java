package unnamed;

public final class HandlerChain implements ResultHandler {
    public final HandlerItem[] handlers;

    /**
     * The array is stored as given, so later changes by the caller are visible here.
     */
    public HandlerChain(HandlerItem[] handlers) {
        this.handlers = handlers;
    }

    @Override
    public final void handle(RetainedHolder holder, LifecycleEvent event) {
        HandlerItem[] handlers = this.handlers;
        // Each adapter runs its own methods for the event first, then its ON_ANY methods.
        for (HandlerItem handler : handlers) {
            handler.callMethods(holder, event, false);
        }
        for (HandlerItem handler : handlers) {
            handler.callMethods(holder, event, true);
        }
    }
}
