package unnamed;

public abstract class SuspendLambda extends InterceptedContinuation implements KindProvider {
    public SuspendLambda(Continuation continuation) {
        super(continuation, continuation != null ? continuation.getContext() : null);
    }

    @Override
    public final int getKind() {
        // Always reports kind 2.
        return 2;
    }

    @Override
    public final String toString() {
        // Without a parent it renders as a lambda, otherwise in the inherited form.
        return this.completion == null ? ClassUtils.renderLambda(this) : super.toString();
    }
}
