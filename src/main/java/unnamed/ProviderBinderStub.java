/*
 * Serves as the local Binder that a remote service calls back into during provider registration.
 * onTransact answers three codes. Code 2 returns the provider interface, code 3 returns bytes
 * taken from lazyPayload, and code 1 delivers the remote service binder and completes the
 * registration held in pendingHolder. For code 1 it takes the pending RegistrationCallback under
 * the holder's lock, asks the remote service for a player, updates the ProviderServiceLink, and
 * then settles the registrar's jobs. cancelPendingCallback lets a registrar withdraw its callback,
 * so a later code 1 is only logged.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

public final class ProviderBinderStub extends Binder implements IInterface {

    public final ProviderStub provider;
    public final ProviderServiceLink providerLink;
    /**
     * Holds the RegistrationCallback awaiting a code 1 transaction; it is read and cleared only
     * under its own monitor.
     */
    public final ValueHolder pendingHolder;
    /**
     * Wraps a TaggedValue built from the provider info and tag 2; code 3 replies with the byte
     * array its getValue returns.
     */
    public final SynchronizedLazy lazyPayload;

    public ProviderBinderStub(LyriconProviderInfo callback, ProviderStub provider, ProviderServiceLink providerLink) {
        // Attaching the descriptor lets queryLocalInterface return this object to callers in the
        // same process.
        attachInterface(this, "io.github.proify.lyricon.provider.IProviderBinder");

        this.provider = provider;
        this.providerLink = providerLink;

        pendingHolder = new ValueHolder();

        TaggedValue tagged=new TaggedValue(callback,(byte)2);
        lazyPayload=new SynchronizedLazy(tagged);
    }

    public final void cancelPendingCallback(RegistrationCallback target) {
        ValueHolder pending = pendingHolder;
        synchronized (pending) {
            // Clears the slot only when it holds this same callback object, so cancelling a stale
            // callback cannot drop a newer pending one.
            if (pending.value == target) {
                pending.value=null;
            }
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Call codes in the user range must carry the interface token, and enforceInterface throws
        // SecurityException otherwise; INTERFACE_TRANSACTION lies outside that range and is
        // answered without a token check.
        if (IBinder.FIRST_CALL_TRANSACTION <= code && IBinder.LAST_CALL_TRANSACTION >= code) {
            data.enforceInterface("io.github.proify.lyricon.provider.IProviderBinder");
        }

        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString("io.github.proify.lyricon.provider.IProviderBinder");
            return true;
        } else {
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        // Codes other than 1, 2 and 3 go to the Binder superclass.
                        return super.onTransact(code, data, reply, flags);
                    }
                    // Code 3: lazily built payload bytes
                    byte[] payload = (byte[]) lazyPayload.getValue();

                    reply.writeNoException();
                    reply.writeByteArray(payload);
                    return true;
                }

                // Code 2: the provider interface itself
                ProviderStub provider = this.provider;
                reply.writeNoException();
                reply.writeStrongInterface(provider);
                return true;
            }

            // Code 1: the remote service answers a pending registration
            IBinder serviceBinder = data.readStrongBinder();
            RemoteServiceProxy service;
            if (serviceBinder == null) {
                service = null;
            } else {
                // A binder from the same process yields its local RemoteServiceProxy; otherwise a
                // new proxy wraps the raw binder.
                IInterface localProxy = serviceBinder.queryLocalInterface("io.github.proify.lyricon.provider.IRemoteService");
                if (localProxy == null || !(localProxy instanceof RemoteServiceProxy)) {
                    RemoteServiceProxy proxy = new RemoteServiceProxy();
                    proxy.binder = serviceBinder;
                    service = proxy;
                } else {
                    service = (RemoteServiceProxy) localProxy;
                }
            }

            ValueHolder pending = this.pendingHolder;
            Object target;
            // Taking and clearing the callback in one locked step means at most one code 1
            // transaction consumes a given registration attempt.
            synchronized (pending) {
                target = pending.value;
                pending.value = null;
            }
            RegistrationCallback callback = (RegistrationCallback) target;

            if (callback == null) {
                Log.w("RegistrationBinder", "Ignoring registration callback (attempt was cancelled)");
            } else {
                ProviderServiceLink link = this.providerLink;
                // Throws NullPointerException here if providerLink is null, before any link state
                // changes.
                link.getClass();

                // The link moves to PREEMPT before the attempt, whether or not the attempt then
                // succeeds.
                link.transition(ServiceEventType.PREEMPT);
                boolean registered = false;

                RemotePlayerProxy playerProxy;

                // Every failure inside this block leaves registered false; a linkToDeath failure
                // breaks straight out to the registrar cleanup.
                attach:
                {
                    if (service == null) {
                        Log.w("ProviderLink", "Service is null");
                    } else {
                        IBinder binder = service.binder;
                        if (!binder.isBinderAlive()) {
                            Log.w("ProviderLink", "Binder is not alive");
                        } else {
                            try {
                                // The death recipient is attached before the player is requested,
                                // and liveness is checked again afterwards because the remote side
                                // may die between the first check and the link.
                                binder.linkToDeath(link.deathRecipient, 0);
                            } catch (RemoteException e) {
                                Log.e("ProviderLink", "Failed to link death recipient", e);
                                break attach;
                            }

                            if (!binder.isBinderAlive()) {
                                Log.w("ProviderLink", "Remote binder died during registration");
                            } else {
                                Parcel out = Parcel.obtain();
                                Parcel in = Parcel.obtain();
                                try {
                                    out.writeInterfaceToken("io.github.proify.lyricon.provider.IRemoteService");
                                    // Sends only the interface token; the reply carries an
                                    // optional player binder.
                                    service.binder.transact(1, out, in, 0);

                                    // Rethrows any exception the remote service recorded in the
                                    // reply.
                                    in.readException();

                                    IBinder playerBinder = in.readStrongBinder();
                                    IInterface localPlayer;
                                    RemotePlayerProxy playerProxyRef;

                                    if (playerBinder == null) {
                                        playerProxy = null;
                                    } else {
                                        localPlayer = playerBinder.queryLocalInterface("io.github.proify.lyricon.provider.IRemotePlayer");
                                        if (localPlayer == null || !(localPlayer instanceof RemotePlayerProxy)) {
                                            playerProxyRef = new RemotePlayerProxy();
                                            playerProxyRef.binder = playerBinder;
                                            playerProxy = playerProxyRef;
                                        } else {
                                            playerProxy = (RemotePlayerProxy) localPlayer;
                                        }
                                    }
                                } finally {
                                    // Both parcels are recycled even when the transaction or
                                    // reading the reply throws.
                                    in.recycle();
                                    out.recycle();
                                }

                                if (playerProxy == null) {
                                    Log.w("ProviderLink", "Remote player is unavailable");
                                } else {
                                    // The service, the player and the SERVICE_READY transition are
                                    // set together, and only once a player was obtained.
                                    link.remoteService = service;
                                    link.playerHolder.setPlayer(playerProxy);
                                    link.transition(ServiceEventType.SERVICE_READY);
                                    registered = true;
                                }
                            }
                        }
                    }
                }

                ProviderRegistrar registrar = callback.registrar;
                // Under the registrar's lock the registration job is always cancelled, the bind
                // job is cancelled only on success, and a failed attempt restarts registration.
                synchronized (registrar) {
                    JobSupport job = registrar.registerJob;
                    if (job != null) {
                        job.cancel(null);
                    }
                    registrar.registerJob = null;

                    if (registered) {
                        JobSupport bindJob = registrar.bindJob;
                        if (bindJob != null) {
                            bindJob.cancel(null);
                        }
                        registrar.bindJob = null;
                    } else {
                        registrar.restartRegistration();
                    }

                    // Withdraws the registrar's callback from this stub's pending slot if it is
                    // still stored there.
                    registrar.binder.cancelPendingCallback(registrar.callback);
                }
            }
            // Code 1 replies with no result and no exception whether the attempt succeeded, failed
            // or found no pending callback.
            reply.writeNoException();
            return true;
        }
    }
}
