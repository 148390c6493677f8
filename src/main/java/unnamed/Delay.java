/*
 * Declares the hook that dispatchers implement to resume a task after a delay, and the static
 * delay helper, which builds a cancellable task around the intercepted continuation and hands it
 * to the context's interceptor when that is a Delay, else to DefaultDelay.
 */
package unnamed;

/** A dispatcher that can resume a wait after a time. */
public interface Delay {
    void scheduleResumeAfterDelay(long timeMillis, CancellableTask continuation);

    /**
     * Suspends the calling body for millis, then resumes it with the unit value. Cancelling its
     * job while it waits resumes it at once with the cancellation.
     */
    static Object delay(long millis, Continuation continuation) {
        // Zero or negative waits return the unit value at once, without suspending.
        if (millis <= 0) {
            return KindSingleton.UNIT;
        }
        CancellableTask task = new CancellableTask(MiscUtils.getOrCreateIntercepted(continuation), 1);
        task.initCancellability();
        ContextElement dispatcher = continuation.getContext().get(KindSingleton.INTERCEPTOR_KEY);
        (dispatcher instanceof Delay ? (Delay) dispatcher : DefaultDelay.INSTANCE).scheduleResumeAfterDelay(millis, task);
        return task.getResult();
    }
}
