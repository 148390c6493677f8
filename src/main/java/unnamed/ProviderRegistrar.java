/*
 * Registers a lyric provider binder with a target package and tracks the registration jobs. The
 * constructor adds each instance to LsposedServiceBridge.registrars. registerProvider works only
 * while the connection tracker is disconnected and a REGISTER transition yields CONNECTING. It
 * then stores the callback in the binder's pending holder, replaces the register job and
 * broadcasts the binder to the package. restartRegistration replaces the bind job, but only after
 * a registration has been attempted.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

public final class ProviderRegistrar {

    public final Application context;
    public final String packageName;
    public final ProviderBinderStub binder;
    public final ProviderServiceLink connectionState;
    public final ProviderScope scope;

    public volatile JobSupport bindJob;
    public volatile JobSupport registerJob;
    /**
     * Starts at 1000 and is reset to 1000 on every forced registration.
     */
    public volatile long retryDelay = 1000L;
    public volatile boolean registered;

    public final RegistrationCallback callback;

    public ProviderRegistrar(
            Application context,
            String packageName,
            ProviderBinderStub binder,
            ProviderServiceLink connectionState,
            ProviderScope scope
    ) {
        this.context = context;
        this.packageName = packageName;
        this.binder = binder;
        this.connectionState = connectionState;
        this.scope = scope;
        callback = new RegistrationCallback(this);
        LsposedServiceBridge.registrars.add(this);
    }

    public boolean registerProvider(boolean force) {
        synchronized (this) {
            // A blank package name returns false before any job or state is touched.
            if (StringUtils.isBlank(packageName)) return false;

            if (force) {
                Job job = bindJob;
                if (job != null) {
                    job.cancel(null);
                }
                bindJob = null;
                retryDelay = 1000L;
            } else if (!registered) {
                return false;
            }

            // Because of short-circuiting, the REGISTER transition is attempted only when the
            // current state is disconnected.
            if (!TtmlLyricUtils.isDisconnected((ConnectionState) connectionState.tracker.state) ||
                connectionState.transition(ServiceEventType.REGISTER).status != ConnectionState.CONNECTING) {
                return false;
            }

            registered = true;
            ValueHolder holder = binder.pendingHolder;
            synchronized (holder) {
                // The callback is published under the holder's own lock, which is separate from
                // this object's monitor.
                holder.value = callback;
            }

            synchronized (this) {
                // Any earlier register job is cancelled before a new one is launched, so only the
                // newest is kept.
                Job job = registerJob;
                if (job != null) {
                    job.cancel(null);
                }
                registerJob = null;
                registerJob = TtmlLyricUtils.invokeSuspending(
                    scope,
                    new ScopeLauncher(this, null, (byte) 1)
                );
            }

            Intent intent = new Intent("io.github.example.lyricon.lyric.bridge.REGISTER_PROVIDER");
            intent.setPackage(packageName);
            Bundle bundle = new Bundle();
            bundle.putBinder("binder", binder);
            intent.putExtra("bundle", bundle);
            // Returns true once the broadcast is sent; whether the target accepts it is not
            // checked here.
            context.sendBroadcast(intent);

            return true;
        }
    }

    public synchronized void restartRegistration() {
        // Does nothing until registerProvider has set registered.
        if (!registered) return;

        Job job = bindJob;
        if (job != null) {
            job.cancel(null);
        }
        bindJob = null;
        bindJob = TtmlLyricUtils.invokeSuspending(
            scope,
            new ScopeLauncher(this, null, (byte) 0)
        );
    }
}
