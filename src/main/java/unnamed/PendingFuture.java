/*
 * Keeps a future's value, listener list and waiter list in volatile fields, so writes are visible
 * to all threads.
 */
package unnamed;

/** A future's state, updated through an AtomicHelper: its value, listeners and waiting threads. */
public class PendingFuture {
    public volatile Object value;
    public volatile ListenerNode listeners;
    public volatile WaiterNode waiters;
}
