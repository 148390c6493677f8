/*
 * Helper whose bind call does nothing but null-check the consumer argument.
 */
package unnamed;

import android.app.Activity;

public abstract class ActivityUtils {

    public static void bindActivity(Activity activity, LifecycleEvent consumer) {
        consumer.getClass();
    }
}
