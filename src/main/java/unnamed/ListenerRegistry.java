/*
 * Holds the listeners in a HashMap that is guarded by locking on the map itself.
 */
package unnamed;

import java.util.HashMap;

/** The registered channel listeners, keyed by channel, data key, activity and lifecycle owner. */
public final class ListenerRegistry {
    public final HashMap listeners = new HashMap();
    /** When true, listeners are not tied to the activity they were registered from. */
    public boolean activityIndependent;

    /** Drops the entry only while it is still the given one. */
    public final void unregister(HookKey key, ActivityState state) {
        // HashMap is not thread-safe, so every access to listeners must lock this same map.
        synchronized (this.listeners) {
            this.listeners.remove(key, state);
        }
    }
}
