/*
 * An ArrayHeap that adds one public long field and no methods.
 */
package unnamed;

public final class DelayedTaskQueue extends ArrayHeap {

    /**
     * Defaults to 0 until assigned.
     */
    public long timestamp;
}
