package unnamed;

public final class DelegatingWrapper implements Chain {
    public final Function2 transform;
    public final Chain source;

    public DelegatingWrapper(Chain chain, Function2 function2) {
        // Fails on a null chain before the instanceof check.
        chain.getClass();
        this.transform = function2;
        // Unwrap nested wrappers so the source is never itself a wrapper
        this.source = chain instanceof DelegatingWrapper ? ((DelegatingWrapper) chain).source : chain;
    }
}
