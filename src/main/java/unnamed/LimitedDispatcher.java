package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import sun.misc.Unsafe;

/**
 * Runs tasks on the underlying dispatcher with at most parallelism workers at once; extra tasks
 * stay queued for takeTask.
 */
public final class LimitedDispatcher extends b4 implements y4 {
    public static final AtomicIntegerFieldUpdater workersUpdater = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class,
            "runningWorkers$volatile");
    public static final long runningWorkersOffset;
    private volatile int runningWorkers$volatile;
    public final y4 delay;
    public final b4 dispatcher;
    public final int parallelism;
    public final mc queue;
    public final Object lock;

    static {
        try {
            runningWorkersOffset = UnsafeAccess.UNSAFE.objectFieldOffset(LimitedDispatcher.class.getDeclaredField("runningWorkers$volatile"));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public LimitedDispatcher(b4 dispatcher, int parallelism) {
        y4 dispatcherDelay;
        if (dispatcher instanceof y4) {
            dispatcherDelay = (y4) dispatcher;
        } else {
            dispatcherDelay = null;
        }
        // Delay requests go to the dispatcher when it implements y4, otherwise to q4.a.
        this.delay = dispatcherDelay == null ? q4.a : dispatcherDelay;
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        this.queue = new mc();
        this.lock = new Object();
    }

    @Override
    public final void e(long timeMillis, n1 continuation) {
        this.delay.e(timeMillis, continuation);
    }

    @Override
    public final void f(z3 context, Runnable block) {
        // The task is queued before the count is checked, so a worker finishing at the same time
        // still finds it.
        this.queue.a(block);
        AtomicIntegerFieldUpdater updater = workersUpdater;
        Unsafe unsafe = UnsafeAccess.UNSAFE;
        long offset = runningWorkersOffset;
        // A cheap unlocked check, repeated under the lock, so the running count never exceeds
        // parallelism.
        if (unsafe.getIntVolatile(this, offset) < this.parallelism) {
            synchronized (this.lock) {
                if (unsafe.getIntVolatile(this, offset) >= this.parallelism) {
                    return;
                }
                updater.incrementAndGet(this);
            }
            Runnable task = this.takeTask();
            if (task != null) {
                try {
                    bc worker = new bc(this, task);
                    o4.i(this.dispatcher, this, worker);
                    return;
                } catch (Throwable e) {
                    // Gives back the reserved slot if starting the worker throws, so the limit is
                    // not permanently reduced.
                    workersUpdater.decrementAndGet(this);
                    throw e;
                }
            }
        }
    }

    public final Runnable takeTask() {
        while (true) {
            Runnable task = (Runnable) this.queue.d();
            if (task != null) {
                return task;
            }
            synchronized (this.lock) {
                AtomicIntegerFieldUpdater updater = workersUpdater;
                // The slot is released and the queue rechecked under one lock. A task added in
                // between makes the worker take the slot back and loop, so the task is not
                // stranded.
                updater.decrementAndGet(this);
                if (this.queue.c() == 0) {
                    return null;
                }
                updater.incrementAndGet(this);
            }
        }
    }

    @Override
    public final String toString() {
        return this.dispatcher + ".limitedParallelism(" + this.parallelism + ")";
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
