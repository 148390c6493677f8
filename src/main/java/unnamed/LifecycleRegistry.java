/*
 * Records Applications process-wide in a weakly keyed set; register adds one, and adding the same
 * application again changes nothing.
 */
package unnamed;

import android.app.Application;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** The applications whose queued AppLifecycle callbacks have been dispatched (StatefulProvider kind 1). */
public final class LifecycleRegistry {
    public static final LifecycleRegistry INSTANCE = new LifecycleRegistry();
    /**
     * Weak keys let a registered application still be collected; iterating the set needs a
     * synchronized block on it.
     */
    public final Set<Application> applications = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public final void register(Application application) {
        applications.add(application);
    }
}
