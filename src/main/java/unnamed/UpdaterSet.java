package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Compare-and-set helpers built on field updaters. Each returns false only when the field holds a
 * value other than the expected one.
 */
public final class UpdaterSet extends AtomicHelper {
    public final AtomicReferenceFieldUpdater waiterUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater headUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater resultUpdater;

    public UpdaterSet(AtomicReferenceFieldUpdater waiterUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater headUpdater, AtomicReferenceFieldUpdater stateUpdater, AtomicReferenceFieldUpdater resultUpdater) {
        this.waiterUpdater = waiterUpdater;
        this.nextUpdater = nextUpdater;
        this.headUpdater = headUpdater;
        this.stateUpdater = stateUpdater;
        this.resultUpdater = resultUpdater;
    }

    @Override
    public final boolean compareAndSetListeners(PendingFuture future, ListenerNode expected) {
        // Always installs TOMBSTONE, whatever the caller holds. The loop retries only while the
        // field still equals expected.
        while (!this.stateUpdater.compareAndSet(future, expected, ListenerNode.TOMBSTONE)) {
            if (this.stateUpdater.get(future) != expected) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean compareAndSetValue(PendingFuture future, Object expected, Object update) {
        // Retries while the field still holds expected, so a false result means another thread
        // stored a different value.
        while (!this.resultUpdater.compareAndSet(future, expected, update)) {
            if (this.resultUpdater.get(future) != expected) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean compareAndSetWaiters(PendingFuture future, WaiterNode expected, WaiterNode update) {
        while (!this.headUpdater.compareAndSet(future, expected, update)) {
            if (this.headUpdater.get(future) != expected) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void setNext(WaiterNode waiter, WaiterNode next) {
        // lazySet is an ordered store that other threads may not see at once, and it costs less
        // than a volatile write.
        this.nextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void setThread(WaiterNode waiter, Thread thread) {
        this.waiterUpdater.lazySet(waiter, thread);
    }
}
