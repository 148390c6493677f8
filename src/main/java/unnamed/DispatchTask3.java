package unnamed;

/** A delay's timer on a Handler: resumes the wait with the unit value. */
public final class DispatchTask3 implements Runnable {
    public final CancellableTask continuation;
    public final HandlerDispatcher dispatcher;

    public DispatchTask3(CancellableTask continuation, HandlerDispatcher dispatcher) {
        this.continuation = continuation;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        this.continuation.resumeWith(Dispatcher2.kindSix);
    }
}
