package unnamed;

/** A delay's timer on a Handler: resumes the wait with the unit value. */
public final class DispatchTask3 implements Runnable {
    public final CancellableTask continuation;

    public DispatchTask3(CancellableTask continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        this.continuation.resumeWith(Dispatcher2.kindSix);
    }
}
