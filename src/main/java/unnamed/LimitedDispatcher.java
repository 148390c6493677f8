/*
 * Caps how many tasks from this dispatcher run at once on an underlying dispatcher. dispatch
 * queues each block, and while the running-worker count is below parallelism it claims a slot
 * under the lock and hands the dispatcher a QueueDrainer built with the next queued task. takeTask
 * hands out tasks and gives the slot back once the queue is empty. The count is read through
 * Unsafe at runningWorkersOffset and changed through workersUpdater, both on the same volatile
 * field.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import sun.misc.Unsafe;

public final class LimitedDispatcher extends ContextDispatcher implements Delay {
    public static final AtomicIntegerFieldUpdater workersUpdater = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class,
            "runningWorkers$volatile");
    public static final long runningWorkersOffset;
    private volatile int runningWorkers$volatile;
    public final Delay delay;
    public final ContextDispatcher dispatcher;
    /**
     * The slot limit; with zero or less, no slot is ever claimed and queued blocks are never
     * handed off.
     */
    public final int parallelism;
    public final ConcurrentLinkedQueue queue;
    public final Object lock;

    static {
        try {
            runningWorkersOffset = UnsafeAccess.unsafe.objectFieldOffset(LimitedDispatcher.class.getDeclaredField("runningWorkers$volatile"));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public LimitedDispatcher(ContextDispatcher dispatcher, int parallelism) {
        Delay dispatcherDelay;
        if (dispatcher instanceof Delay) {
            dispatcherDelay = (Delay) dispatcher;
        } else {
            dispatcherDelay = null;
        }
        // Delay requests go to the dispatcher when it implements Delay, otherwise to the default.
        this.delay = dispatcherDelay == null ? DefaultDelay.INSTANCE : dispatcherDelay;
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        this.queue = new ConcurrentLinkedQueue();
        this.lock = new Object();
    }

    @Override
    public final void scheduleResumeAfterDelay(long timeMillis, CancellableTask continuation) {
        this.delay.scheduleResumeAfterDelay(timeMillis, continuation);
    }

    @Override
    public final void dispatch(ArgumentSource context, Runnable block) {
        this.queue.add(block);
        AtomicIntegerFieldUpdater updater = workersUpdater;
        Unsafe unsafe = UnsafeAccess.unsafe;
        long offset = runningWorkersOffset;
        // The unlocked read skips the lock when every slot is taken. The read is repeated under
        // the lock because another thread may claim the last slot in between.
        if (unsafe.getIntVolatile(this, offset) < this.parallelism) {
            synchronized (this.lock) {
                if (unsafe.getIntVolatile(this, offset) >= this.parallelism) {
                    return;
                }
                updater.incrementAndGet(this);
            }
            // The queue is shared, so the task taken may not be the block just added. If the queue
            // emptied meanwhile, takeTask has already returned the slot and yields null.
            Runnable task = this.takeTask();
            if (task != null) {
                try {
                    QueueDrainer worker = new QueueDrainer(this, task);
                    CoreUtils.dispatchSafely(this.dispatcher, this, worker);
                    return;
                } catch (Throwable e) {
                    // If the hand-off fails, the claimed slot is released before the error
                    // propagates, so the count stays accurate.
                    workersUpdater.decrementAndGet(this);
                    throw e;
                }
            }
        }
    }

    /**
     * Returns the next queued block, or null after giving back the caller's slot once the queue is
     * empty; the caller must hold a slot.
     */
    public final Runnable takeTask() {
        while (true) {
            Runnable task = (Runnable) this.queue.poll();
            if (task != null) {
                return task;
            }
            synchronized (this.lock) {
                AtomicIntegerFieldUpdater updater = workersUpdater;
                // If a block arrived after the poll, the queue is not empty here, so the slot is
                // taken back and polling repeats.
                updater.decrementAndGet(this);
                if (this.queue.isEmpty()) {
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
