/*
 * On every broadcast, walks LsposedServiceBridge.registrars and calls registerProvider(false) on
 * each entry.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives CENTRAL_BOOT_COMPLETED from the display service and registers every registrar again. The
 * calls are not forced, so only registrars that registered before and weren't torn down proceed.
 */
public final class BootCompletedReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Each entry is cast to ProviderRegistrar. An entry of any other type throws
        // ClassCastException and ends the loop.
        for (Object registrar : LsposedServiceBridge.registrars) {
            ((ProviderRegistrar) registrar).registerProvider(false);
        }
    }
}
