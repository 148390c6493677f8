package unnamed;

public interface RequestFactory {
    int getPriority();

    /**
     * Implementations build a Handle for the given scope, priority, listener and id.
     */
    Handle createRequest(Scope scope, int priority, ScopeListener listener, String id);
}
