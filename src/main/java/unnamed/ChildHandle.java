/*
 * A disposable link that also carries a child's cancellation up to its parent.
 */
package unnamed;

public abstract interface ChildHandle extends DisposableHandle {
    /**
     * The boolean result reports whether this handler dealt with the throwable.
     */
    boolean childCancelled(Throwable cause);
}
