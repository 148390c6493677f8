/*
 * A process-wide event loop that starts its own daemon thread lazily on the first getThread call
 * and loops there forever, draining ready tasks and then parking for the nanoseconds that
 * runDueTasks returns.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

/** The delay of dispatchers that have none: an event loop on its own daemon thread. */
public final class DefaultDelay extends EventLoop implements Runnable {
    public static final DefaultDelay INSTANCE = new DefaultDelay();
    private Thread thread;

    @Override
    public final synchronized Thread getThread() {
        // synchronized ensures only one thread is ever created even when callers race, and the
        // daemon flag lets the process exit while it runs.
        if (this.thread == null) {
            this.thread = new Thread(this, "kotlinx.coroutines.DefaultExecutor");
            this.thread.setDaemon(true);
            this.thread.start();
        }
        return this.thread;
    }

    @Override
    public final void run() {
        while (true) {
            while (processNext()) {
            }
            // parkNanos can return early, for example when the thread is unparked, so the loop
            // simply checks for work again.
            LockSupport.parkNanos(this, runDueTasks());
        }
    }

    @Override
    public final String toString() {
        return "DefaultExecutor";
    }
}
