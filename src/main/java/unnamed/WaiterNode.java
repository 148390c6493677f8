/*
 * Mutable list cell; both fields are volatile so that other threads see each write without taking
 * a lock.
 */
package unnamed;

/** A thread waiting on a PendingFuture, linked to the next one. */
public final class WaiterNode {
    public volatile Thread thread;
    public volatile WaiterNode next;
}
