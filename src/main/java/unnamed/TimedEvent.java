package unnamed;

public final class TimedEvent extends ArrayHeap {

    /**
     * Defaults to 0 until assigned.
     */
    public long timestamp;
}
