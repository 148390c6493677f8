/*
 * TOMBSTONE is one shared instance, created when the class loads.
 */
package unnamed;

/** A listener of a PendingFuture; TOMBSTONE marks listeners already run. */
public final class ListenerNode {
    public static final ListenerNode TOMBSTONE = new ListenerNode();
}
