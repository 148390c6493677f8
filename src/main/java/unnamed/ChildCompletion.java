/*
 * A job node that, when it completes, passes argument on along route. It tries the child after
 * pending, reports a RouteFailure and retries the lookup once, and then uses the owner's fallback
 * dispatch.
 */
package unnamed;

/**
 * Job that cannot be cancelled by callers.
 */
public final class ChildCompletion extends JobNodeBase {
    public final JobSupport owner;
    public final Route route;
    public final ChildHandleNode pending;
    public final Object argument;

    public ChildCompletion(JobSupport owner, Route route, ChildHandleNode pending, Object argument) {
        this.owner = owner;
        this.route = route;
        this.pending = pending;
        this.argument = argument;
    }

    public boolean isOnCancelling() {
        return false;
    }

    /**
     * First tries the next pending job. If that fails, it reports RouteFailure 2, looks up and
     * tries again, and uses the fallback only after both attempts fail.
     */
    public void onCompletion(Throwable cause) {
        Object argument = this.argument;
        Route route = this.route;
        ChildHandleNode pending = this.pending;
        JobSupport owner = this.owner;
        // findNext can return null when no child follows pending, and that counts as a failed
        // attempt.
        ChildHandleNode next = JobSupport.findNext(pending);
        if (next == null || !owner.tryDispatch(route, next, argument)) {
            route.sink.report(new RouteFailure(2), 2);
            // The lookup starts again from pending, not from the failed candidate, so a child
            // attached since the first lookup can be found.
            ChildHandleNode retry = JobSupport.findNext(pending);
            if (retry == null || !owner.tryDispatch(route, retry, argument)) {
                // Reached when no next child exists or both dispatch attempts returned false.
                owner.dispatchFallback(route, argument);
            }
        }
    }
}
