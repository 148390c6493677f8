/*
 * Pairs an Activity with the invoker registered for it. pendingResult is the only mutable field
 * and is set after construction.
 */
package unnamed;

import android.app.Activity;

/** A registered listener, with the observer that removes it when its owner is destroyed. */
public final class ActivityState {
    public final Activity activity;
    public final ListenerInvoker invoker;
    public DestroyObserver pendingResult;

    public ActivityState(Activity activity, ListenerInvoker invoker) {
        this.activity = activity;
        this.invoker = invoker;
    }
}
