/*
 * Defines a job that starts active, completes as soon as it is cancelled, and decides at
 * construction whether it handles exceptions.
 */
package unnamed;

/**
 * Job node that handles exceptions only when an ancestor, reached through ChildHandleNode parent
 * handles, already handles them.
 */
public class JobImpl extends JobSupport {
    public final boolean handlesExceptions;

    @Override
    public final boolean handlesException() {
        return this.handlesExceptions;
    }

    @Override
    public final boolean onCancelComplete() {
        return true;
    }

    public JobImpl() {
        // true makes the job active from the start.
        super(true);
        ChildHandleNode parentHandle;
        // Without a ChildHandleNode parent handle the job handles no exceptions.
        boolean handlesException = false;
        initParent(null);
        // JobSupport's parent field is private, so it is read through Unsafe at parentHandleOffset
        // with volatile semantics.
        Object handle = UnsafeAccess.unsafe.getObjectVolatile(this, JobSupport.parentHandleOffset);
        if (handle instanceof ChildHandleNode) {
            parentHandle = (ChildHandleNode) handle;
        } else {
            parentHandle = null;
        }
        if (parentHandle != null) {
            // Walk up the parents until one handles exceptions or the chain ends.
            JobSupport parentJob = parentHandle.getJob();
            // The walk stops at the first parent handle that is not a ChildHandleNode; handlesExceptions is
            // fixed here and never recomputed.
            while (true) {
                // If the first parent does not handle exceptions but a grandparent (a JobSupport,
                // whose default is true) does, the flag becomes true after two steps.
                if (parentJob.handlesException()) {
                    handlesException = true;
                    break;
                } else {
                    Object nextHandle = UnsafeAccess.unsafe.getObjectVolatile(parentJob, JobSupport.parentHandleOffset);
                    if (nextHandle instanceof ChildHandleNode) {
                        parentHandle = (ChildHandleNode) nextHandle;
                    } else {
                        parentHandle = null;
                    }
                    if (parentHandle == null) {
                        break;
                    }
                    parentJob = parentHandle.getJob();
                }
            }
        }
        this.handlesExceptions = handlesException;
    }
}
