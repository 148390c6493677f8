package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

/**
 * An event loop bound to a thread: a queue of tasks, a use count (undispatched resumes count
 * 2^32 each, so nested ones queue instead of recursing) and a heap of delayed tasks.
 */
public abstract class EventLoop extends ContextDispatcher implements Delay {
    public long useCount;
    public ArrayDeque queue;
    public final DelayedTaskQueue delayed = new DelayedTaskQueue();

    public abstract Thread getThread();

    public final void incrementUseCount(boolean unconfined) {
        this.useCount += unconfined ? 4294967296L : 1L;
    }

    public final void decrementUseCount() {
        this.useCount -= 4294967296L;
    }

    public final boolean processNext() {
        Runnable task;
        synchronized (this) {
            task = this.queue == null ? null : (Runnable) this.queue.pollFirst();
        }
        if (task == null) {
            return false;
        }
        task.run();
        return true;
    }

    @Override
    public final void dispatch(ArgumentSource context, Runnable block) {
        synchronized (this) {
            if (this.queue == null) {
                this.queue = new ArrayDeque();
            }
            this.queue.addLast(block);
        }
        LockSupport.unpark(getThread());
    }

    @Override
    public final void scheduleResumeAfterDelay(long timeMillis, CancellableTask continuation) {
        // Far deadlines are capped, so that the nanosecond sum cannot overflow.
        long nanos = TimeUnit.MILLISECONDS.toNanos(Math.min(timeMillis, 4611686018427L));
        DelayedResumeTask task = new DelayedResumeTask(this, System.nanoTime() + nanos, continuation);
        synchronized (this.delayed) {
            this.delayed.enqueue(task);
        }
        continuation.invokeOnCancellation(new CancelHandler(task, (byte) 1));
        LockSupport.unpark(getThread());
    }

    /** Runs the delayed tasks that are due; returns the nanoseconds until the next one. */
    public final long runDueTasks() {
        while (true) {
            HeapNode next;
            synchronized (this.delayed) {
                if (this.delayed.size() == 0) {
                    return Long.MAX_VALUE;
                }
                next = this.delayed.items[0];
                long wait = next.deadline - System.nanoTime();
                if (wait > 0) {
                    return wait;
                }
                this.delayed.removeAt(0);
            }
            next.run();
        }
    }
}
