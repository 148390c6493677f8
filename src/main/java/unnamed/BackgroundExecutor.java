/*
 * Holds a lock object, created at construction alongside a fixed four-thread pool.
 */
package unnamed;

import java.util.concurrent.Executors;

public final class BackgroundExecutor extends ExecutorBase {
    public final Object lock;

    public BackgroundExecutor() {
        this.lock = new Object();
        Executors.newFixedThreadPool(4, new BackgroundThreadFactory());
    }
}
