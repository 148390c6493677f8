/*
 * Base for suspending lambdas: it passes the parent continuation and, when there is one, that
 * continuation's context to InterceptedContinuation; with no parent the context is null.
 */
package unnamed;

public abstract class SuspendLambda extends InterceptedContinuation implements FunctionBase {
    public SuspendLambda(Continuation continuation) {
        super(continuation, continuation != null ? continuation.getContext() : null);
    }

    @Override
    public final int getArity() {
        // Always reports arity 2.
        return 2;
    }

    @Override
    public final String toString() {
        // Without a parent it renders as a lambda, otherwise in the inherited form.
        return this.completion == null ? ClassUtils.renderLambda(this) : super.toString();
    }
}
