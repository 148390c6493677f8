/*
 * Implements AtomicHelper's operations on PendingFuture and WaiterNode fields through
 * AtomicReferenceFieldUpdater instances, one per field, supplied by the constructor. The three
 * compare-and-set methods compare by reference, try again only while the field still holds the
 * expected reference, and return false as soon as a different value is seen. setNext and setThread
 * use lazySet, an ordered write that can become visible to other threads later than a volatile
 * write would.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class UpdaterSet extends AtomicHelper {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater waitersUpdater;
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    public UpdaterSet(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater waitersUpdater, AtomicReferenceFieldUpdater listenersUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.waitersUpdater = waitersUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final boolean compareAndSetListeners(PendingFuture future, ListenerNode expected) {
        // The new value is always ListenerNode.TOMBSTONE rather than one chosen by the caller, so
        // true means this call installed the tombstone in place of expected.
        while (!this.listenersUpdater.compareAndSet(future, expected, ListenerNode.TOMBSTONE)) {
            if (this.listenersUpdater.get(future) != expected) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean compareAndSetValue(PendingFuture future, Object expected, Object update) {
        while (!this.valueUpdater.compareAndSet(future, expected, update)) {
            if (this.valueUpdater.get(future) != expected) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean compareAndSetWaiters(PendingFuture future, WaiterNode expected, WaiterNode update) {
        while (!this.waitersUpdater.compareAndSet(future, expected, update)) {
            if (this.waitersUpdater.get(future) != expected) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void setNext(WaiterNode waiter, WaiterNode next) {
        this.nextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void setThread(WaiterNode waiter, Thread thread) {
        this.threadUpdater.lazySet(waiter, thread);
    }
}
