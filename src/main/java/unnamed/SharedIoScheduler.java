/*
 * Runs every dispatched block on one process-wide cached thread pool, whatever the context; idle
 * threads are reused, and new ones are made when none is free.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The shared pool of daemon worker threads; it grows as tasks wait. Limit it by limitedParallelism. */
public final class SharedIoScheduler extends ContextDispatcher {
    public static final SharedIoScheduler INSTANCE = new SharedIoScheduler();
    public final ExecutorService workers = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "DefaultDispatcher-worker");
        // Daemon threads do not keep the JVM from exiting while tasks are pending.
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public final void dispatch(ArgumentSource context, Runnable block) {
        this.workers.execute(block);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
