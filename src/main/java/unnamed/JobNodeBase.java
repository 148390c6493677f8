/*
 * Base class of completion handlers: JobSupport sets job when the handler is registered.
 */
package unnamed;

/** A completion handler registered on a job; disposing it unregisters it. */
public abstract class JobNodeBase implements DisposableHandle {
    public JobSupport job;

    public final JobSupport getJob() {
        return this.job;
    }

    public boolean isOnCancelling() {
        return false;
    }

    public abstract void onCompletion(Throwable cause);

    @Override
    public void dispose() {
        // job must already be set by JobSupport.addNode, otherwise this throws
        // NullPointerException.
        this.job.removeNode(this);
    }
}
