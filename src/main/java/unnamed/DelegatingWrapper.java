package unnamed;

public final class DelegatingWrapper implements Chain {
    public final UnaryFunction transform;
    public final Chain source;

    public DelegatingWrapper(Chain chain, UnaryFunction function2) {
        // Fails on a null chain before the instanceof check.
        chain.getClass();
        this.transform = function2;
        // Unwrap nested wrappers so the source is never itself a wrapper
        this.source = chain instanceof DelegatingWrapper ? ((DelegatingWrapper) chain).source : chain;
    }
}
