/*
 * Captures everything needed to create one hook request, and creates it when nextSeed is called.
 */
package unnamed;

/** Installs one hook through the combined chain's real hooks, under a key that stays the same across reloads. */
public final class RequestTask implements NullaryFunction {
    public final TtmlSpanParser chain;
    public final Scope scope;
    public final int priority;
    public final ScopeListener listener;
    public final String id;

    public RequestTask(TtmlSpanParser chain, Scope scope, int priority, ScopeListener listener, String id) {
        this.chain = chain;
        this.scope = scope;
        this.priority = priority;
        this.listener = listener;
        this.id = id;
    }

    @Override
    public final Object nextSeed() {
        // A caller-given id wins; only a null id falls back to the key the chain derives from the
        // scope. Each call creates a new request through the chain's primary, which must be a
        // HookBridge.
        return ((HookBridge) chain.primary).createRequest(scope, priority, listener, id != null ? id : chain.createKey(scope));
    }
}
