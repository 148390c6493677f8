/*
 * Coordinates the provider's side of the connection to the display service. transition feeds each
 * event to the ConnectionStateTracker. Once the result is disconnected, it drops the remote
 * service and player, unlinks the death recipient, and may tell the service the provider is
 * leaving. RemotePlayerHolder reads the tracker's state to decide whether to forward changes, and
 * PlayerStateStore holds the state that syncState resends. Notices produced by a transition are
 * posted to the registrar's scope as a LyricsLoadTask.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The link with the display service: its connection state, the remote service and player, and
 * the player state kept for them.
 */
public final class ProviderServiceLink {
    public final LyriconProviderImpl owner;
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public final ConnectionStateTracker tracker = new ConnectionStateTracker();
    /**
     * Field initializers run in textual order, so playerHolder exists before PlayerStateStore
     * receives it. Both playerHolder and the death listener get this before the constructor body
     * runs.
     */
    public final RemotePlayerHolder playerHolder = new RemotePlayerHolder(this);
    public final PlayerStateStore player = new PlayerStateStore(playerHolder);
    public final BinderDeathListener deathRecipient = new BinderDeathListener(this);
    public volatile RemoteServiceProxy remoteService;

    public ProviderServiceLink(LyriconProviderImpl owner) {
        this.owner = owner;
        // Starts disconnected, so that the first REGISTER reaches CONNECTING.
        tracker.state = ConnectionState.DISCONNECTED;
    }

    /**
     * Moves the state. A disconnected state drops the remote service and player (a user
     * disconnect tells the service first); a notice goes to the listeners as LyricsLoadTask
     * kind 1.
     */
    public final synchronized TransitionResult transition(ServiceEventType event) {
        // The method is synchronized, so events reach the tracker one at a time and the read and
        // clear of remoteService below cannot interleave between transitions.
        TransitionResult result = tracker.transition(event, false);
        RemoteServiceProxy service = remoteService;
        // Cleanup happens only while a service is held, so a second disconnect event finds null
        // and skips it.
        if (TtmlLyricUtils.isDisconnected(result.status) && service != null) {
            remoteService = null;
            playerHolder.setPlayer(null);
            IBinder binder = service.binder;
            // A dead binder has already dropped its recipients; unlinking then would throw.
            if (event != ServiceEventType.SERVICE_LOST) binder.unlinkToDeath(deathRecipient, 0);
            if (event == ServiceEventType.USER_DISCONNECT && binder.isBinderAlive()) {
                // IRemoteService code 2: the provider leaves; one-way, no reply.
                Parcel out = Parcel.obtain();
                try {
                    out.writeInterfaceToken("io.github.proify.lyricon.provider.IRemoteService");
                    // A null reply parcel suits the one-way flag, since no answer comes back. The
                    // parcel is recycled whether or not the call throws.
                    binder.transact(2, out, null, IBinder.FLAG_ONEWAY);
                } catch (RemoteException e) {
                    Log.w("ProviderLink", "Failed to tell the service", e);
                } finally {
                    out.recycle();
                }
            }
        }
        if (result.notice != null) {
            // Listeners learn of the notice through a task handed to the registrar's scope.
            TtmlLyricUtils.invokeSuspending(owner.registrar.scope, new LyricsLoadTask(this, result.notice, null));
        }
        return result;
    }

    /**
     * Sends the stored player state to the remote player, if connected.
     */
    public final void syncState() throws Exception {
        PlayerState state;
        // Only the reference is read under the store's lock. PlayerState is immutable, so sending
        // it after the lock is released uses a consistent snapshot without blocking writers.
        synchronized (player.lock) {
            state = player.state;
        }
        // Sends nothing when the link is not connected; binder failures propagate to the caller.
        playerHolder.send(state);
    }
}
