/*
 * The base of suspend-body steps. Subclasses implement invokeSuspend. resumeWith drives a chain of
 * steps and feeds each outcome to the next completion, until a step suspends or a completion that
 * is not a step is reached. Subclasses that support chain override create, which builds a new step
 * for a receiver.
 */
package unnamed;

/**
 * A step of a suspend body: invokeSuspend runs it until it suspends or ends, and the outcome then
 * resumes the completion.
 */
public abstract class BaseContinuation implements Continuation, ChainedOperator, ContinuationDelegate {
    public final Continuation completion;

    public BaseContinuation(Continuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    public Continuation create(Object value, Continuation completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    public final Continuation chain(Object receiver, Continuation completion) {
        return create(receiver, completion);
    }

    public void releaseIntercepted() {
    }

    @Override
    public ContinuationDelegate getDelegate() {
        // Exposes the completion as the next link only when it is a ContinuationDelegate;
        // otherwise returns null.
        return this.completion instanceof ContinuationDelegate ? (ContinuationDelegate) this.completion : null;
    }

    @Override
    public final void resumeWith(Object result) {
        BaseContinuation current = this;
        // Loops instead of recursing through completions that are steps themselves.
        while (true) {
            Continuation completion = current.completion;
            // Throws NullPointerException here, before the step runs, if the completion is null.
            completion.getClass();
            Object outcome;
            try {
                outcome = current.invokeSuspend(result);
                // COROUTINE_SUSPENDED means the step will be resumed later, so neither
                // releaseIntercepted nor the completion runs now.
                if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return;
                }
            } catch (Throwable th) {
                // A thrown exception becomes a FailureResult and is passed on like a value, so the
                // completion receives the failure.
                outcome = new FailureResult(th);
            }
            // Runs once for each finished step, before that step's completion is resumed.
            current.releaseIntercepted();
            if (!(completion instanceof BaseContinuation)) {
                completion.resumeWith(outcome);
                return;
            }
            // A completion that is itself a step takes this step's outcome as its input on the
            // next pass.
            current = (BaseContinuation) completion;
            result = outcome;
        }
    }

    @Override
    public String toString() {
        return "Continuation at " + getClass().getName();
    }
}
