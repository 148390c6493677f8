package unnamed;

public final class DelegatingWrapper implements Chain {
    public final UnaryFunction transform;
    public final Chain source;

    public DelegatingWrapper(Chain chain, UnaryFunction transform) {
        // Fails on a null chain before the instanceof check.
        chain.getClass();
        this.transform = transform;
        // Unwrap nested wrappers so the source is never itself a wrapper
        this.source = chain instanceof DelegatingWrapper ? ((DelegatingWrapper) chain).source : chain;
    }
}
