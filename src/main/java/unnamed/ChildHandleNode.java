/*
 * Links childJob to the job this node is attached to. That job's completion, including while it is
 * cancelling, calls childJob.parentCancelled with that job, and childCancelled passes a
 * cancellation to it through notifyChildCancelled.
 */
package unnamed;

public final class ChildHandleNode extends JobNodeBase implements ChildHandle {
    public final JobSupport childJob;

    public ChildHandleNode(JobSupport childJob) {
        this.childJob = childJob;
    }

    /**
     * Child cancellation is passed up to the parent handle.
     */
    @Override
    public final boolean childCancelled(Throwable cause) {
        return getJob().notifyChildCancelled(cause);
    }

    @Override
    public final boolean isOnCancelling() {
        // Always true, so completion is also delivered while cancelling.
        return true;
    }

    @Override
    public final void onCompletion(Throwable cause) {
        this.childJob.parentCancelled(getJob());
    }
}
