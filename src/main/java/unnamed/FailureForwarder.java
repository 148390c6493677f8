package unnamed;

public final class FailureForwarder extends JobNodeBase {
    public final UnaryFunction delegate;

    public FailureForwarder(UnaryFunction delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean isOnCancelling() {
        return false;
    }

    @Override
    public final void onCompletion(Throwable cause) {
        // Every failure cause is passed unchanged to the delegate.
        this.delegate.invoke(cause);
    }
}
