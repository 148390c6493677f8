package unnamed;

/** One generated lifecycle adapter of a HandlerChain. */
public interface HandlerItem {
    /** Calls the owner's methods for the event: those for ON_ANY when onAny is set, else the event's own. */
    void callMethods(RetainedHolder owner, LifecycleEvent event, boolean onAny);
}
