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
    public final void handle(RetainedHolder holder, HandlerCallback next) {
        HandlerItem[] handlers = this.handlers;
        if (handlers.length > 0) {
            HandlerItem first = handlers[0];
            throw null;
        }
        if (handlers.length > 0) {
            HandlerItem first = handlers[0];
            throw null;
        }
    }
}
