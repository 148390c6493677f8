/*
 * Callback base. Subclasses implement onNodeRemoved to react to a removed ListNode.
 */
package unnamed;

/**
 * Subclasses receive each event as a ListNode.
 */
public abstract class NodeRemovalListener {
    public abstract void onNodeRemoved(ListNode removed);
}
