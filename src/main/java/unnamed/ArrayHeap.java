/*
 * Keeps HeapNode objects in a binary min-heap stored in a growable array, with the smallest by
 * compareTo at index 0. enqueue appends at the end and sifts up, and removeAt swaps the target
 * with the last slot and then restores order by sifting down or up. swap keeps each node's index
 * field equal to its array slot. The element count lives in a volatile field that is read and
 * written only through Unsafe. Each node points at this heap while stored and is detached on
 * removal.
 */
package unnamed;

import java.util.Arrays;

public abstract class ArrayHeap {
    /**
     * The children of slot i sit at 2i+1 and 2i+2. Slots from size() upward are null, because
     * enqueue fills only slot size() and removeAt clears the slot it vacates.
     */
    public HeapNode[] items;
    // read and written only through Unsafe at sizeOffset
    private volatile int _size$volatile;
    public static final long sizeOffset;

    static {
        try {
            // Any failure to locate the field is rethrown unchecked by sneakyThrow, so class
            // initialization fails.
            sizeOffset = UnsafeAccess.unsafe.objectFieldOffset(ArrayHeap.class.getDeclaredField("_size$volatile"));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public final void enqueue(HeapNode node) {
        // The cast requires the concrete heap to be a DelayedTaskQueue; any other subclass fails
        // here with ClassCastException before anything is stored.
        node.setHeap((DelayedTaskQueue) this);
        HeapNode[] nodes = this.items;
        if (nodes == null) {
            nodes = new HeapNode[4];
            this.items = nodes;
        } else if (size() >= nodes.length) {
            // The array grows only when full and doubles each time, so a full array of 4 becomes 8
            // and then 16.
            nodes = Arrays.copyOf(nodes, size() << 1);
            this.items = nodes;
        }
        int oldSize = size();
        // The new count is published before the slot is written and before sifting.
        UnsafeAccess.unsafe.putIntVolatile(this, sizeOffset, oldSize + 1);
        nodes[oldSize] = node;
        node.index = oldSize;
        siftUp(oldSize);
    }

    public final int size() {
        return UnsafeAccess.unsafe.getIntVolatile(this, sizeOffset);
    }

    /**
     * The caller must pass 0 <= i < size(). The count drops first, so afterwards size() names the
     * last occupied slot, and the removed node always ends up there.
     */
    public final HeapNode removeAt(int i) {
        HeapNode[] nodes = this.items;
        int size = size() - 1;
        UnsafeAccess.unsafe.putIntVolatile(this, sizeOffset, size);
        if (i < size()) {
            // move the removed node to the end, then restore heap order at i
            swap(i, size());
            // If the moved-in node sits at the root or is not smaller than its parent, it can only
            // need to go down; otherwise it goes up.
            if (i <= 0 || nodes[i].compareTo(nodes[(i - 1) / 2]) >= 0) {
                while (true) {
                    int child = (i * 2) + 1;
                    if (child >= size()) {
                        break;
                    }
                    int right = (i * 2) + 2;
                    if (right < size()) {
                        HeapNode rightNode = nodes[right];
                        HeapNode leftNode = nodes[child];
                        // With two children, the node sinks toward the smaller one so that the new
                        // parent is no larger than its sibling.
                        if (rightNode.compareTo(leftNode) < 0) {
                            child = right;
                        }
                    }
                    HeapNode current = nodes[i];
                    HeapNode childNode = nodes[child];
                    if (current.compareTo(childNode) <= 0) {
                        break;
                    }
                    swap(i, child);
                    i = child;
                }
            } else {
                // Example: removing slot 3 from [1, 5, 2, 6, 7, 3] moves 3 into slot 3. There it
                // is smaller than its parent 5 at slot 1, so they swap, and siftUp from slot 1
                // stops under 1.
                swap(i, (i - 1) / 2);
                siftUp((i - 1) / 2);
            }
        }
        // Whether or not i was the last slot, the removed node is now at index size(), where it is
        // detached and its slot cleared.
        HeapNode removed = nodes[size()];
        removed.setHeap(null);
        removed.index = -1;
        nodes[size()] = null;
        return removed;
    }

    public final void siftUp(int i) {
        while (i > 0) {
            // items is read again on each pass, since swap works on the current array.
            HeapNode[] nodes = this.items;
            int parent = (i - 1) / 2;
            Comparable parentNode = nodes[parent];
            HeapNode node = nodes[i];
            if (parentNode.compareTo(node) > 0) {
                swap(i, parent);
                i = parent;
            } else {
                return;
            }
        }
    }

    public final void swap(int index, int otherIndex) {
        HeapNode[] nodes = this.items;
        HeapNode first = nodes[otherIndex];
        // The getClass() calls act as null checks: an empty slot throws NullPointerException
        // before anything is written.
        first.getClass();
        HeapNode second = nodes[index];
        second.getClass();
        nodes[index] = first;
        nodes[otherIndex] = second;
        first.index = index;
        second.index = otherIndex;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thr) throws T {
        throw (T) thr;
    }
}
