package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Task that resumes a continuation with its result, its failure or the cancellation of its job.
 */
public abstract class CoroutineTask extends BaseTask {
    /**
     * Modes 1 and 2 are the only ones for which dispatchTask checks whether the job was cancelled
     * before resuming.
     */
    public int dispatchMode;

    public CoroutineTask(int dispatchMode) {
        super(0, false);
        this.dispatchMode = dispatchMode;
    }

    /**
     * Returns the task that holds the continuation to resume.
     */
    public abstract Continuation getTask();

    /**
     * Called with the cause when the job was cancelled before the continuation is resumed.
     */
    public void onCancelled(CancellationException cause) {
    }

    /**
     * Returns the failure held by a completed state, or null.
     */
    public Throwable extractFailure(Object state) {
        HandledFailure handledFailure;
        if (state instanceof HandledFailure) {
            handledFailure = (HandledFailure) state;
        } else {
            handledFailure = null;
        }
        if (handledFailure != null) {
            return handledFailure.exception;
        } else {
            return null;
        }
    }

    /**
     * Maps a successful state to the value passed to the continuation.
     */
    public Object unwrapResult(Object state) {
        return state;
    }

    /**
     * Wraps an internal failure in a InternalFailureError that carries this task's description, and reports
     * it through the task context.
     */
    public final void handleFatal(Throwable exception) {
        StringBuilder sb = new StringBuilder();
        sb.append("Fatal exception in coroutines machinery for ");
        sb.append(this);
        sb.append(". Please read KDoc to 'handleFatalException' method and report this incident to maintainers");
        InternalFailureError error = new InternalFailureError(sb.toString(), exception);
        CommonUtils.handleCoroutineException(getTask().getContext(), error);
    }

    // Reads the task state with volatile semantics.
    public Object getStateVolatile() {
        return UnsafeAccess.unsafe.getObjectVolatile(this, CancellableTask.stateOffset);
    }

    /**
     * A TaskAbortException reports only its wrapped cause; any other throwable that escapes
     * dispatch is treated as fatal.
     */
    @Override
    public final void run() {
        try {
            dispatchTask();
        } catch (TaskAbortException ex) {
            CommonUtils.handleCoroutineException(getTask().getContext(), ex.cause);
        } catch (Throwable internalException) {
            handleFatal(internalException);
        }
    }

    private void dispatchTask() throws TaskAbortException {
        Continuation task = getTask();
        // getClass() is called only to throw NullPointerException when the value is null.
        task.getClass();
        DispatchedContinuation cont = (DispatchedContinuation) task;
        InterceptedContinuation delegate = cont.continuation;
        ArgumentSource context = delegate.context;

        Object countOrElement = cont.contextCount;
        context.getClass();
        // Thread context elements are installed before resuming and are always restored in the
        // finally block, even when resumeWith throws.
        Object contextPostProcessor = CoroutineUtils.updateThreadContext(context, countOrElement);
        if (contextPostProcessor != CoroutineUtils.NO_THREAD_ELEMENTS) {
            ObjectUtils.updateUndispatchedCompletion(delegate, context);
        }
        try {
            context.getClass();
            Object state = getStateVolatile();
            Throwable exception = extractFailure(state);
            Job job;
            Job contextJob;
            // The job is consulted only when the state holds no failure, so an existing failure is
            // never replaced by a cancellation.
            if (exception == null) {
                boolean cancellable = true;
                int mode = this.dispatchMode;
                if (mode != 1 && mode != 2) {
                    cancellable = false;
                }
                if (cancellable) {
                    contextJob = (Job) context.get(KindSingleton.JOB_KEY);
                } else {
                    contextJob = null;
                }
                job = contextJob;
            } else {
                job = null;
            }
            // An inactive job overrides the stored result: onCancelled sees the cancellation
            // exception first, then the continuation is resumed with it.
            if (job != null && !job.isActive()) {
                CancellationException cancellation = job.getCancellationException();
                onCancelled(cancellation);
                cancellation.getClass();
                delegate.resumeWith(new FailureResult(cancellation));
            } else {
                if (exception != null) {
                    delegate.resumeWith(new FailureResult(exception));
                } else {
                    Object result = unwrapResult(state);
                    delegate.resumeWith(result);
                }
            }
        } finally {
            CoroutineUtils.handleResult(context, contextPostProcessor);
        }
    }
}
