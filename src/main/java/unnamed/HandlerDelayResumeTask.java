package unnamed;

/** A delay's timer on a Handler: resumes the wait with the unit value. */
public final class HandlerDelayResumeTask implements Runnable {
    public final CancellableTask continuation;

    public HandlerDelayResumeTask(CancellableTask continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        this.continuation.resumeWith(KindSingleton.UNIT);
    }
}
