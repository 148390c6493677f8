/*
 * Drives the job lifecycle. state stays Incomplete (an EmptyState, then a NodeList of handlers)
 * until it is replaced by the final value or a HandledFailure. makeCancelling records the first
 * cause, tells the handlers that run on cancelling, then tells the parent. makeCompletingOnce
 * registers a ChildCompletion on the first child still running, or closes the children and
 * finishes through dispatchFallback. All mutable fields are guarded by the object's monitor, and
 * handlers always run after the monitor is released.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

/**
 * The job state machine. A job is active until it completes; cancelling first tells the handlers
 * that run on cancelling (children among them), and the job completes only after its children.
 * The final state is the result, or a HandledFailure for a failed or cancelled job.
 */
public class JobSupport implements Job {
    /**
     * Computed once in the static block; JobImpl uses it for volatile reads of the parent link.
     */
    public static final long parentHandleOffset;
    // The ChildHandleNode that links this job to its parent, or null.
    private volatile Object _parentHandle$volatile;
    /**
     * Guarded by this; holds EmptyState, then NodeList, then the final value or a HandledFailure.
     */
    private Object state;
    /**
     * The first cause, set only once and never cleared; non-null means cancelling or cancelled.
     */
    private Throwable rootCause;
    /**
     * Makes makeCompletingOnce act only once.
     */
    private boolean completing;
    /**
     * Set by report; afterwards addNode turns ChildHandleNodes away, so a late child is told at
     * once.
     */
    private boolean childrenClosed;

    static {
        try {
            parentHandleOffset = UnsafeAccess.unsafe.objectFieldOffset(JobSupport.class.getDeclaredField("_parentHandle$volatile"));
        } catch (Throwable th) {
            // A missing field makes class loading fail instead of leaving the offset unset.
            throw new ExceptionInInitializerError(th);
        }
    }

    public JobSupport(boolean active) {
        this.state = new EmptyState(active);
    }

    @Override
    public final Chain getKey() {
        return KindSingleton.JOB_KEY;
    }

    public final void initParent(Job parent) {
        // A null parent links nothing, and the parent field stays null.
        if (parent == null) {
            return;
        }
        ChildHandleNode handle = new ChildHandleNode(this);
        this._parentHandle$volatile = handle;
        // Registered as onCancelling, so the handle is called as soon as the parent starts
        // cancelling, or at once if it already has.
        parent.invokeOnCompletion(true, handle);
        if (isCompleted()) {
            // addNode set the handle's job to the parent, so dispose removes it from the parent's
            // list.
            handle.dispose();
        }
    }

    // Kinds of job that have no body complete as soon as they are cancelled.
    public boolean onCancelComplete() {
        return false;
    }

    public boolean handlesException() {
        // Default true; JobImpl overrides it, and notifyChildCancelled and JobImpl's parent walk
        // read it.
        return true;
    }

    public boolean handleJobException(Throwable exception) {
        // dispatchFallback ignores the result.
        return false;
    }

    @Override
    public final synchronized boolean isActive() {
        // A job that is cancelling but not yet complete is still Incomplete, yet reports false
        // because rootCause is set.
        return this.state instanceof Incomplete && ((Incomplete) this.state).isActive() && this.rootCause == null;
    }

    public final synchronized boolean isCompleted() {
        return !(this.state instanceof Incomplete);
    }

    // The cause handlers see: the cancellation cause while running, the failure once complete.
    private synchronized Throwable currentCause() {
        if (this.state instanceof Incomplete) {
            return this.rootCause;
        }
        // A normal completion gives null.
        return this.state instanceof HandledFailure ? ((HandledFailure) this.state).exception : null;
    }

    // Adds node unless it has to run now: the job is complete, or is cancelling and node runs on
    // cancelling, or node is a child and the job takes no more children.
    final boolean addNode(JobNodeBase node, boolean onCancelling) {
        // Set even when the node is not added, so dispose and getJob always work.
        node.job = this;
        synchronized (this) {
            if (!(this.state instanceof Incomplete) || onCancelling && this.rootCause != null || node instanceof ChildHandleNode && this.childrenClosed) {
                return false;
            }
            if (!(this.state instanceof NodeList)) {
                // The first handler replaces the initial EmptyState with a NodeList.
                this.state = new NodeList();
            }
            ((NodeList) this.state).add(node);
            return true;
        }
    }

    @Override
    public final DisposableHandle invokeOnCompletion(boolean onCancelling, JobNodeBase node) {
        if (!addNode(node, onCancelling)) {
            // Runs on the caller's thread with the present cause, e.g. null after a normal
            // completion.
            node.onCompletion(currentCause());
        }
        // The node is its own handle; disposing it after the job ends is a no-op, since state is
        // no longer a NodeList.
        return node;
    }

    final synchronized void removeNode(JobNodeBase node) {
        if (this.state instanceof NodeList) {
            ((NodeList) this.state).remove(node);
        }
    }

    @Override
    public final void cancel(CancellationException cause) {
        // A null cause is replaced by a new CancellationException naming this job.
        cancelImpl(cause != null ? cause : cancellation("Job was cancelled", null));
    }

    public final boolean cancelImpl(Throwable cause) {
        // False only when the job has already completed.
        if (!makeCancelling(cause)) {
            return false;
        }
        if (onCancelComplete()) {
            // makeCompletingOnce calls makeCancelling again, which returns early because rootCause
            // is already set.
            makeCompletingOnce(new HandledFailure(cause, false));
        }
        return true;
    }

    private boolean makeCancelling(Throwable cause) {
        ArrayList<JobNodeBase> notify = new ArrayList<>();
        synchronized (this) {
            if (!(this.state instanceof Incomplete)) {
                return false;
            }
            // Later causes are dropped and the onCancelling handlers are not told twice.
            if (this.rootCause != null) {
                return true;
            }
            this.rootCause = cause;
            if (this.state instanceof NodeList) {
                for (JobNodeBase node : (NodeList) this.state) {
                    if (node.isOnCancelling()) {
                        notify.add(node);
                    }
                }
            }
        }
        // The handlers are collected under the lock and called outside it.
        notifyNodes(notify, cause);
        // The result is not needed here; dispatchFallback asks the parent again when the job
        // completes.
        cancelParent(cause);
        return true;
    }

    // A failure goes up to the parent; true when the parent takes care of it.
    private boolean cancelParent(Throwable cause) {
        boolean isCancellation = cause instanceof CancellationException;
        ChildHandleNode parent = (ChildHandleNode) this._parentHandle$volatile;
        if (parent == null) {
            // With no parent, a CancellationException gives true, while any other failure gives
            // false, so dispatchFallback passes it to handleJobException.
            return isCancellation;
        }
        return parent.childCancelled(cause) || isCancellation;
    }

    public final void parentCancelled(JobSupport parent) {
        // The parent must be cancelling or complete; otherwise getCancellationException throws
        // IllegalStateException.
        cancelImpl(parent.getCancellationException());
    }

    // A child failed: a cancellation is the child's own affair, anything else cancels this job.
    public boolean notifyChildCancelled(Throwable cause) {
        if (cause instanceof CancellationException) {
            return true;
        }
        // A job that has already completed returns false, so the child's failure is not taken
        // over.
        return cancelImpl(cause) && handlesException();
    }

    /** Completes with proposed (a value or a HandledFailure) once the children have completed. */
    public final boolean makeCompletingOnce(Object proposed) {
        synchronized (this) {
            // A second call, or a call after completion, returns false and changes nothing.
            if (!(this.state instanceof Incomplete) || this.completing) {
                return false;
            }
            this.completing = true;
        }
        if (proposed instanceof HandledFailure) {
            // A proposed failure cancels the job first, so the onCancelling handlers and the
            // parent learn of it before any child is waited for.
            makeCancelling(((HandledFailure) proposed).exception);
        }
        Route route = new Route(this);
        ChildHandleNode child = nextChild(null);
        if (child == null || !tryDispatch(route, child, proposed)) {
            // report reads neither argument and only closes the children; the second search
            // catches a child added before the close, and no child can join after it.
            report(new RouteFailure(2), 2);
            ChildHandleNode another = nextChild(null);
            if (another == null || !tryDispatch(route, another, proposed)) {
                // No child is left running, so the job completes now.
                dispatchFallback(route, proposed);
            }
        }
        return true;
    }

    final synchronized ChildHandleNode nextChild(JobNodeBase after) {
        if (!(this.state instanceof NodeList)) {
            return null;
        }
        NodeList list = (NodeList) this.state;
        // The scan starts just past after's slot, as found by indexOf; makeCompletingOnce passes
        // null to begin with the first child.
        for (int i = list.indexOf(after) + 1; i < list.size(); i++) {
            if (list.get(i) instanceof ChildHandleNode) {
                return (ChildHandleNode) list.get(i);
            }
        }
        return null;
    }

    public static ChildHandleNode findNext(ChildHandleNode pending) {
        // Searches the list of the job that owns pending.
        return pending.getJob().nextChild(pending);
    }

    // Waits for the first child that is still running; false when none is.
    public final boolean tryDispatch(Route route, ChildHandleNode child, Object proposed) {
        for (; child != null; child = findNext(child)) {
            // onCancelling is false, so addNode refuses only when that child has already
            // completed, and the search moves to the next sibling.
            if (child.childJob.addNode(new ChildCompletion(this, route, child, proposed), false)) {
                return true;
            }
        }
        return false;
    }

    public final synchronized void report(RouteFailure closed, int permissions) {
        // Synchronized, so addNode sees the flag under the same lock.
        this.childrenClosed = true;
    }

    // Moves to the final state and runs the handlers that have not run yet.
    public final void dispatchFallback(Route route, Object proposed) {
        Throwable cause;
        Object finalState;
        ArrayList<JobNodeBase> notify = new ArrayList<>();
        synchronized (this) {
            if (!(this.state instanceof Incomplete)) {
                // Only the first caller sets the final state; later calls return.
                return;
            }
            cause = this.rootCause;
            // With no cause, proposed is kept; if cancelled by c while proposing
            // HandledFailure(c), that is kept too; if cancelled while proposing a value, the value
            // gives way to HandledFailure(rootCause, false).
            finalState = cause == null || proposed instanceof HandledFailure && ((HandledFailure) proposed).exception == cause ? proposed : new HandledFailure(cause, false);
            if (this.state instanceof NodeList) {
                for (JobNodeBase node : (NodeList) this.state) {
                    // When cancelling, the onCancelling handlers already ran in makeCancelling, so
                    // they are skipped here.
                    if (cause == null || !node.isOnCancelling()) {
                        notify.add(node);
                    }
                }
            }
            this.state = finalState;
        }
        if (cause != null && !cancelParent(cause)) {
            // Only failures the parent does not take and that are not cancellations get here.
            handleJobException(cause);
        }
        ChildHandleNode parent = (ChildHandleNode) this._parentHandle$volatile;
        if (parent != null) {
            // Removes this job's handle from the parent's handler list.
            parent.dispose();
        }
        // Handlers run after the state is final and outside the lock; a normal completion passes
        // null.
        notifyNodes(notify, cause);
    }

    private void notifyNodes(ArrayList<JobNodeBase> nodes, Throwable cause) {
        for (JobNodeBase node : nodes) {
            try {
                node.onCompletion(cause);
            } catch (Throwable th) {
                // A handler that throws is wrapped and reported; the remaining handlers still run.
                CommonUtils.handleCoroutineException(this, new InternalFailureError("Exception in completion handler " + node + " for " + this, th));
            }
        }
    }

    @Override
    public final CancellationException getCancellationException() {
        Throwable cause;
        synchronized (this) {
            if (this.state instanceof Incomplete && this.rootCause == null) {
                // A new or running job that is not cancelling has no cancellation to report.
                throw new IllegalStateException("Job is still new or active: " + this);
            }
            cause = this.state instanceof HandledFailure ? ((HandledFailure) this.state).exception : this.rootCause;
        }
        if (cause instanceof CancellationException) {
            return (CancellationException) cause;
        }
        // A normal completion gives a CancellationException with the message "Job has completed
        // normally" and no cause.
        return cancellation(cause == null ? "Job has completed normally" : "Job was cancelled", cause);
    }

    private CancellationException cancellation(String message, Throwable cause) {
        CancellationException exception = new CancellationException(message + "; job=" + this);
        exception.initCause(cause);
        return exception;
    }

    @Override
    public String toString() {
        String name;
        synchronized (this) {
            // Incomplete states give Cancelling, Completing or Active, in that order of priority;
            // final states give Cancelled or Completed.
            name = this.state instanceof Incomplete ? (this.rootCause != null ? "Cancelling" : this.completing ? "Completing" : "Active") : this.state instanceof HandledFailure ? "Cancelled" : "Completed";
        }
        return getClass().getSimpleName() + '{' + name + "}@" + CoreUtils.identityHex(this);
    }
}
