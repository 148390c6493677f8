/*
 * Sends an intent as a broadcast through the given context, passing null for both the permission
 * and the extra argument.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public abstract class BroadcastSender {
    public static void sendBroadcastSafe(Context context, Intent intent) {
        context.sendBroadcast(intent, null, null);
    }
}
