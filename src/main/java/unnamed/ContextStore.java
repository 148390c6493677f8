/*
 * Returning false from notifyChildCancelled is the only change from JobImpl; everything else is
 * inherited.
 */
package unnamed;

/** A supervisor job: a child's failure does not cancel it or its other children. */
public final class ContextStore extends JobImpl {
    @Override
    public final boolean notifyChildCancelled(Throwable cause) {
        return false;
    }
}
