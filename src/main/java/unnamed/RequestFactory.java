package unnamed;

public interface RequestFactory {
    int getCount();

    /**
     * Implementations build a Handle for the given scope, port, listener and simple name.
     */
    Handle createRequest(Scope activity, int port, ScopeListener listener, String simpleName);
}
