/*
 * Serves as both the job and the continuation of a launched body: the constructor links it to the
 * parent job found in the given context and adds itself to that context, and resumeWith completes
 * the job with the body's value or its wrapped failure.
 */
package unnamed;

/**
 * A launched coroutine: the job of its body and the completion the body resumes. A failure that
 * no parent takes goes to the exception handler.
 */
public final class ContinuationHolder extends JobSupport implements Continuation {
    public final ArgumentSource context;

    public ContinuationHolder(ArgumentSource parentContext, boolean active) {
        super(active);
        // The parent is looked up before this object joins the context, so the job found belongs
        // to the caller and is never this one.
        initParent((Job) parentContext.get(KindSingleton.JOB_KEY));
        this.context = parentContext.plus(this);
    }

    @Override
    public final ArgumentSource getContext() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object result) {
        Throwable failure = ResultUtils.exceptionOrNull(result);
        // A failed result is wrapped in HandledFailure before completing; a successful one
        // completes the job as it is.
        makeCompletingOnce(failure == null ? result : new HandledFailure(failure, false));
    }

    @Override
    public final boolean handleJobException(Throwable exception) {
        CommonUtils.handleCoroutineException(this.context, exception);
        // Always returns true after passing the exception, with this holder's context, to
        // CommonUtils.handleCoroutineException.
        return true;
    }
}
