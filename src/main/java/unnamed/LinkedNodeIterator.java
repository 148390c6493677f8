/*
 * Walks a doubly linked run of ListNodes and keeps going when nodes are removed: next hands out
 * the current node and then steps toward expectedEnd, and onNodeRemoved moves both cursors off a
 * node that is being unlinked.
 */
package unnamed;

import java.util.Iterator;

/**
 * Walks the nodes from start to end: kind 0 forwards, any other kind backwards. The map reports
 * each removed node through onNodeRemoved, so iteration goes on past it.
 */
public final class LinkedNodeIterator extends NodeRemovalListener implements Iterator {
    public final byte kind;
    public ListNode expectedEnd;
    public ListNode next;

    public LinkedNodeIterator(ListNode start, ListNode expectedEnd, byte kind) {
        this.kind = kind;
        this.expectedEnd = expectedEnd;
        this.next = start;
    }

    private ListNode forward(ListNode node) {
        return this.kind == 0 ? node.next : node.previous;
    }

    private ListNode nextNode() {
        // expectedEnd is itself yielded, and the step after it returns null. Example: A to C with
        // end C yields A, B, C.
        return this.next == this.expectedEnd || this.expectedEnd == null ? null : forward(this.next);
    }

    @Override
    public final boolean hasNext() {
        return this.next != null;
    }

    @Override
    public final Object next() {
        ListNode result = this.next;
        this.next = nextNode();
        return result;
    }

    @Override
    public final void onNodeRemoved(ListNode removed) {
        // When the removed node is both the end and the next one to yield, iteration ends at once.
        if (this.expectedEnd == removed && removed == this.next) {
            this.next = null;
            this.expectedEnd = null;
        }
        if (this.expectedEnd == removed) {
            // The end moves one node back toward the start, so the walk stops just before the
            // removed node.
            this.expectedEnd = this.kind == 0 ? removed.previous : removed.next;
        }
        if (this.next == removed) {
            this.next = nextNode();
        }
    }
}
