package unnamed;

import java.util.Arrays;

/**
 * Binary min-heap stored in an array, with the children of i at 2i + 1 and 2i + 2. Each node
 * stores its own index, so removeAt can take node.index directly.
 */
public abstract class ArrayHeap {
    public HeapNode[] items;
    // read and written only through Unsafe at sizeOffset
    private volatile int _size$volatile;
    public static final long sizeOffset;

    static {
        try {
            sizeOffset = UnsafeAccess.unsafe.objectFieldOffset(ArrayHeap.class.getDeclaredField("_size$volatile"));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final void enqueue(HeapNode heapNode) {
        heapNode.setHeap((TimedEvent) this);
        HeapNode[] heapNodeArr = this.items;
        if (heapNodeArr == null) {
            // Capacity starts at 4 and doubles when full, for example 4 to 8 to 16.
            heapNodeArr = new HeapNode[4];
            this.items = heapNodeArr;
        } else if (size() >= heapNodeArr.length) {
            heapNodeArr = Arrays.copyOf(heapNodeArr, size() << 1);
            this.items = heapNodeArr;
        }
        int oldSize = size();
        UnsafeAccess.unsafe.putIntVolatile(this, sizeOffset, oldSize + 1);
        heapNodeArr[oldSize] = heapNode;
        heapNode.index = oldSize;
        siftUp(oldSize);
    }

    public final int size() {
        return UnsafeAccess.unsafe.getIntVolatile(this, sizeOffset);
    }

    public final HeapNode removeAt(int i) {
        HeapNode[] heapNodeArr = this.items;
        // The size is lowered first, so from here size() is the index of the last node.
        int size = size() - 1;
        UnsafeAccess.unsafe.putIntVolatile(this, sizeOffset, size);
        if (i < size()) {
            // move the removed node to the end, then restore heap order at i
            swap(i, size());
            // If the moved node is not smaller than its parent, it sifts down. Otherwise it sifts
            // up.
            if (i <= 0 || heapNodeArr[i].compareTo(heapNodeArr[(i - 1) / 2]) >= 0) {
                while (true) {
                    int child = (i * 2) + 1;
                    if (child >= size()) {
                        break;
                    }
                    int right = (i * 2) + 2;
                    if (right < size()) {
                        HeapNode rightNode = heapNodeArr[right];
                        HeapNode leftNode = heapNodeArr[child];
                        // Picking the smaller child keeps the parent no larger than both children
                        // after the swap.
                        if (rightNode.compareTo(leftNode) < 0) {
                            child = right;
                        }
                    }
                    HeapNode current = heapNodeArr[i];
                    HeapNode childNode = heapNodeArr[child];
                    if (current.compareTo(childNode) <= 0) {
                        break;
                    }
                    swap(i, child);
                    i = child;
                }
            } else {
                swap(i, (i - 1) / 2);
                siftUp((i - 1) / 2);
            }
        }
        // The removed node now sits in the old last slot. Index -1 marks it as out of any heap,
        // and the slot is cleared.
        HeapNode removed = heapNodeArr[size()];
        removed.setHeap(null);
        removed.index = -1;
        heapNodeArr[size()] = null;
        return removed;
    }

    /**
     * Stops at the first parent that is not larger, so equal keys keep their order along this
     * path.
     */
    public final void siftUp(int i) {
        while (i > 0) {
            HeapNode[] heapNodeArr = this.items;
            int parent = (i - 1) / 2;
            Comparable comparable = heapNodeArr[parent];
            HeapNode heapNode = heapNodeArr[i];
            if (comparable.compareTo(heapNode) > 0) {
                swap(i, parent);
                i = parent;
            } else {
                return;
            }
        }
    }

    public final void swap(int i, int i2) {
        HeapNode[] heapNodeArr = this.items;
        HeapNode first = heapNodeArr[i2];
        first.getClass();
        HeapNode second = heapNodeArr[i];
        second.getClass();
        heapNodeArr[i] = first;
        heapNodeArr[i2] = second;
        // Index fields must follow every move, or a later removeAt(node.index) would remove the
        // wrong node.
        first.index = i;
        second.index = i2;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thr) throws T {
        throw (T) thr;
    }
}
