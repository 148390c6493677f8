/*
 * Reacts to the remote binder dying by moving the owning ProviderServiceLink into the SERVICE_LOST
 * state.
 */
package unnamed;

import android.os.IBinder;

public final class BinderDeathListener implements IBinder.DeathRecipient {
    public final ProviderServiceLink owner;

    public BinderDeathListener(ProviderServiceLink holder) {
        this.owner = holder;
    }

    @Override
    public final void binderDied() {
        this.owner.transition(ServiceEventType.SERVICE_LOST);
    }
}
