package unnamed;

/**
 * Job node that handles exceptions only when an ancestor, reached through HandlerJob parent
 * handles, already handles them.
 */
public class ListHeadNode extends Dispatcher {
    public final boolean isRoot;

    @Override
    public final boolean handlesException() {
        return this.isRoot;
    }

    @Override
    public final boolean onCancelComplete() {
        return true;
    }

    public ListHeadNode() {
        super(true);
        HandlerJob parentHandle;
        // Without a HandlerJob parent handle the node stays non-root.
        boolean handlesException = false;
        initParent(null);
        Object handle = UnsafeAccess.unsafe.getObjectVolatile(this, Dispatcher.parentHandleOffset);
        if (handle instanceof HandlerJob) {
            parentHandle = (HandlerJob) handle;
        } else {
            parentHandle = null;
        }
        if (parentHandle != null) {
            // Walk up the parents until one handles exceptions or the chain ends.
            Dispatcher parentJob = parentHandle.getParentHandle();
            // The walk stops at the first parent handle that is not a HandlerJob; isRoot is fixed
            // here and never recomputed.
            while (true) {
                if (parentJob.handlesException()) {
                    handlesException = true;
                    break;
                } else {
                    Object nextHandle = UnsafeAccess.unsafe.getObjectVolatile(parentJob, Dispatcher.parentHandleOffset);
                    if (nextHandle instanceof HandlerJob) {
                        parentHandle = (HandlerJob) nextHandle;
                    } else {
                        parentHandle = null;
                    }
                    if (parentHandle == null) {
                        break;
                    }
                    parentJob = parentHandle.getParentHandle();
                }
            }
        }
        this.isRoot = handlesException;
    }
}
