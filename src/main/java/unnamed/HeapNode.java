package unnamed;

/** A task in a DelayedTaskQueue heap, ordered by deadline (System.nanoTime). */
public abstract class HeapNode implements Comparable, Runnable, DisposableHandle {
    public long deadline;
    public int index;
    public DelayedTaskQueue heap;

    public final void setHeap(DelayedTaskQueue heap) {
        this.heap = heap;
    }

    @Override
    public final int compareTo(Object other) {
        return Long.compare(this.deadline - ((HeapNode) other).deadline, 0L);
    }

    // Removes the task from its heap if it is still waiting there.
    @Override
    public final void dispose() {
        DelayedTaskQueue heap = this.heap;
        if (heap != null) {
            synchronized (heap) {
                if (this.heap == heap && this.index >= 0) {
                    heap.removeAt(this.index);
                }
            }
        }
    }
}
