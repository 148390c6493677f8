package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Dispatches to a Handler's looper; with invokeImmediately, a resume already on it runs inline. */
public final class HandlerDispatcher extends ContextDispatcher implements Delay {
    public final Handler handler;
    public final boolean invokeImmediately;

    public HandlerDispatcher(Handler handler, boolean invokeImmediately) {
        this.handler = handler;
        this.invokeImmediately = invokeImmediately;
    }

    @Override
    public final boolean isDispatchNeeded(ArgumentSource context) {
        return !this.invokeImmediately || Looper.myLooper() != this.handler.getLooper();
    }

    @Override
    public final void dispatch(ArgumentSource context, Runnable block) {
        this.handler.post(block);
    }

    @Override
    public final void scheduleResumeAfterDelay(long timeMillis, CancellableTask continuation) {
        HandlerDelayResumeTask task = new HandlerDelayResumeTask(continuation);
        this.handler.postDelayed(task, Math.min(timeMillis, 4611686018427387903L));
        continuation.invokeOnCancellation(new CancelHandler(new TaggedFunction(this, task, (byte) 0), (byte) 0));
    }

    @Override
    public final String toString() {
        return this.handler.getLooper() == Looper.getMainLooper() ? "Dispatchers.Main" : this.handler.toString();
    }
}
