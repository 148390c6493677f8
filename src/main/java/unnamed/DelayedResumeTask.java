/*
 * Heap node for one timed resume: deadline orders it in the heap, index tracks its slot, and run
 * passes the owning event loop to the task's resume.
 */
package unnamed;

/**
 * Heap entry holding a deadline; running it resumes the stored record.
 */
public final class DelayedResumeTask extends HeapNode {
    public final EventLoop record;
    public final CancellableTask resumable;

    public DelayedResumeTask(EventLoop record, long deadline, CancellableTask resumable) {
        this.record = record;
        this.deadline = deadline;
        // Starts at -1, which is not a valid array position.
        this.index = -1;
        this.resumable = resumable;
    }

    public void run() {
        this.resumable.resume(this.record);
    }

    public String toString() {
        // Appends the task's text to the node's own toString.
        return new StringBuilder(super.toString()).append(this.resumable).toString();
    }
}
