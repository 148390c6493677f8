package unnamed;

public final class FailureForwarder extends ja {
    public final ia delegate;

    public FailureForwarder(ia delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean m() {
        return false;
    }

    @Override
    public final void n(Throwable cause) {
        // Every failure cause is passed unchanged to the delegate's g.
        this.delegate.g(cause);
    }
}
