package unnamed;

public final class ChildHandleNode extends JobNodeBase implements ChildHandle {
    public final Dispatcher parent;

    public ChildHandleNode(Dispatcher childJob) {
        this.parent = childJob;
    }

    /**
     * Child cancellation is passed up to the parent handle.
     */
    @Override
    public final boolean childCancelled(Throwable cause) {
        return getParentHandle().notifyChildCancelled(cause);
    }

    @Override
    public final boolean isOnCancelling() {
        // Always true, so completion is also delivered while cancelling.
        return true;
    }

    @Override
    public final void onCompletion(Throwable cause) {
        this.parent.parentCancelled(getParentHandle());
    }
}
