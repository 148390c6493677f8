/*
 * Abstracts the compare-and-set operations on a PendingFuture's value, listeners and waiter list,
 * and the plain writes to a WaiterNode's thread and next links.
 */
package unnamed;

/** The atomic updates a PendingFuture's state needs. */
public abstract class AtomicHelper {
    public abstract boolean compareAndSetListeners(PendingFuture future, ListenerNode expected);

    public abstract boolean compareAndSetValue(PendingFuture future, Object expected, Object update);

    public abstract boolean compareAndSetWaiters(PendingFuture future, WaiterNode expected, WaiterNode update);

    public abstract void setNext(WaiterNode waiter, WaiterNode next);

    public abstract void setThread(WaiterNode waiter, Thread thread);
}
