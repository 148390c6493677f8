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
        HandlerJob jobSupport;
        // Without a HandlerJob parent handle the node stays non-root.
        boolean z = false;
        initParent(null);
        Object handle = UnsafeAccess.unsafe.getObjectVolatile(this, Dispatcher.parentHandleOffset);
        if (handle instanceof HandlerJob) {
            jobSupport = (HandlerJob) handle;
        } else {
            jobSupport = null;
        }
        HandlerJob jobSupport2 = jobSupport;
        if (jobSupport2 != null) {
            // Walk up the parents until one handles exceptions or the chain ends.
            Dispatcher node = jobSupport2.getParentHandle();
            // The walk stops at the first parent handle that is not a HandlerJob; isRoot is fixed
            // here and never recomputed.
            while (true) {
                if (node.handlesException()) {
                    z = true;
                    break;
                } else {
                    Object result = UnsafeAccess.unsafe.getObjectVolatile(node, Dispatcher.parentHandleOffset);
                    if (result instanceof HandlerJob) {
                        jobSupport2 = (HandlerJob) result;
                    } else {
                        jobSupport2 = null;
                    }
                    if (jobSupport2 == null) {
                        break;
                    }
                    node = jobSupport2.getParentHandle();
                }
            }
        }
        this.isRoot = z;
    }
}
