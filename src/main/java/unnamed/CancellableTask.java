/*
 * Keeps a suspended wait's state in one volatile field, guarded by this object's monitor. The
 * waiter calls initCancellability and getResult. resumeWith, resume and resumeWithException all go
 * through complete, which changes the state only while it is still a StateMarker, so the first
 * completion wins. If getResult has already returned COROUTINE_SUSPENDED, complete delivers the
 * result itself, either through the dispatcher or by a direct resume; otherwise getResult reads
 * the result later.
 */
package unnamed;

/**
 * A suspended wait that its job can cancel. Its state is ActiveState or the cancel handler while
 * it waits; then the value, or a HandledFailure (a CancelledContinuation when cancelled). A wait resumed
 * after its body suspended is dispatched to resume the body.
 */
public final class CancellableTask extends CoroutineTask implements Continuation {
    public static final long stateOffset;
    private volatile Object _state$volatile = ActiveState.INSTANCE;
    public final Continuation task;
    /**
     * Set by getResult when it returns COROUTINE_SUSPENDED. It tells complete whether the body
     * must be resumed from outside.
     */
    private boolean suspended;
    private DisposableHandle parentHandle;

    static {
        try {
            // Looks up the offset of the state field for Unsafe access. The field name must match
            // the declaration, or class initialization fails.
            stateOffset = UnsafeAccess.unsafe.objectFieldOffset(CancellableTask.class.getDeclaredField("_state$volatile"));
        } catch (Throwable th) {
            throw new ExceptionInInitializerError(th);
        }
    }

    public CancellableTask(Continuation delegate, int dispatchMode) {
        super(dispatchMode);
        this.task = delegate;
    }

    @Override
    public final Continuation getTask() {
        return this.task;
    }

    @Override
    public final ArgumentSource getContext() {
        return this.task.getContext();
    }

    public final boolean isPending() {
        return false;
    }

    // Links the wait to its job, so that cancelling the job cancels the wait.
    public final void initCancellability() {
        Job job = (Job) getContext().get(KindSingleton.JOB_KEY);
        // Without a job in the context, nothing is registered and no parent can cancel the wait.
        if (job != null) {
            // Registered outside the lock. The handle is kept only if the wait is still pending;
            // otherwise it is disposed at once, so the job holds no finished wait.
            DisposableHandle handle = job.invokeOnCompletion(true, new CancelOnCompletion(this));
            synchronized (this) {
                if (this._state$volatile instanceof StateMarker) {
                    this.parentHandle = handle;
                    return;
                }
            }
            handle.dispose();
        }
    }

    public final void invokeOnCancellation(Cancellable handler) {
        Object state;
        synchronized (this) {
            state = this._state$volatile;
            // Only ActiveState takes the handler. If the wait was already cancelled, the handler
            // runs at once with the cancellation cause; any other state ignores it.
            if (state == ActiveState.INSTANCE) {
                this._state$volatile = handler;
                return;
            }
        }
        if (state instanceof CancelledContinuation) {
            callHandler(handler, ((CancelledContinuation) state).exception);
        }
    }

    /** Returns the value, throws the failure, or returns COROUTINE_SUSPENDED while waiting. */
    public final Object getResult() {
        Object state;
        synchronized (this) {
            state = this._state$volatile;
            // Setting suspended under the same lock as the state read means a concurrent complete
            // either sees the flag or has already stored a result that this call returns.
            if (state instanceof StateMarker) {
                this.suspended = true;
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
        if (state instanceof HandledFailure) {
            // A failure state is rethrown through a FailureResult wrapping its exception. This
            // includes a CancelledContinuation's cause.
            ResultUtils.throwOnFailure(new FailureResult(((HandledFailure) state).exception));
        }
        return state;
    }

    @Override
    public final void resumeWith(Object result) {
        Throwable failure = ResultUtils.exceptionOrNull(result);
        // A failure is stored as a HandledFailure with wasHandled false; a successful value is
        // stored as it is.
        complete(failure == null ? result : new HandledFailure(failure, false));
    }

    // The timer of a delay resumes the wait with the unit value.
    public final void resume(EventLoop record) {
        resumeWith(KindSingleton.UNIT);
    }

    public final boolean resumeWithException(Throwable cause) {
        // Returns false if the wait was already resumed or cancelled.
        return complete(new CancelledContinuation(cause, true));
    }

    private boolean complete(Object newState) {
        Object old;
        boolean dispatch;
        synchronized (this) {
            old = this._state$volatile;
            // The wait is already completed, so a later resume or cancel is ignored and reports
            // false.
            if (!(old instanceof StateMarker)) {
                return false;
            }
            this._state$volatile = newState;
            // Read inside the lock, so it pairs exactly with the decision getResult made.
            dispatch = this.suspended;
        }
        // The handler runs only when a registered handler is replaced by a cancellation, never
        // when a normal value arrives.
        if (old instanceof Cancellable && newState instanceof CancelledContinuation) {
            callHandler((Cancellable) old, ((CancelledContinuation) newState).exception);
        }
        // After completion the job link is dropped, so the job no longer calls back into this
        // wait.
        detachChild();
        if (dispatch) {
            // A DispatchedContinuation gets this task queued on its dispatcher. Any other delegate
            // is resumed inline, with a HandledFailure turned back into a FailureResult.
            if (this.task instanceof DispatchedContinuation) {
                DispatchedContinuation delegate = (DispatchedContinuation) this.task;
                CoreUtils.dispatchSafely(delegate.dispatcher, getContext(), this);
            } else {
                this.task.resumeWith(newState instanceof HandledFailure ? new FailureResult(((HandledFailure) newState).exception) : newState);
            }
        }
        return true;
    }

    private void callHandler(Cancellable handler, Throwable cause) {
        CancelHandler cancelHandler = (CancelHandler) handler;
        // Kind 0 holds a UnaryFunction that receives the cause; any other kind holds a
        // DelayedResumeTask, which is disposed.
        if (cancelHandler.kind == 0) {
            ((UnaryFunction) cancelHandler.target).invoke(cause);
        } else {
            ((DelayedResumeTask) cancelHandler.target).dispose();
        }
    }

    public final void detachChild() {
        DisposableHandle handle;
        synchronized (this) {
            // Swapped out under the lock, so concurrent calls dispose the handle at most once.
            handle = this.parentHandle;
            this.parentHandle = null;
        }
        if (handle != null) {
            handle.dispose();
        }
    }

    @Override
    public final String toString() {
        return "CancellableContinuation(" + CoreUtils.describe(this.task) + "){" + this._state$volatile + "}@" + CoreUtils.identityHex(this);
    }
}
