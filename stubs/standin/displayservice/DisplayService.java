// Stand-in for the lyric display service that runs in com.android.systemui and speaks the
// io.github.proify.lyricon.* Binder interfaces. It receives the provider's REGISTER_PROVIDER
// broadcast (the action exactly as the module sends it), reads the ProviderInfo JSON (IProviderBinder
// code 3), answers code 1 with its IRemoteService, whose code 1 returns its IRemotePlayer. It decodes
// and records everything the player receives (song bytes are zlib-deflated UTF-8 JSON). It can send
// CENTRAL_BOOT_COMPLETED, stay silent so that the provider's timeout runs, and die.
package standin.displayservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.InflaterInputStream;

public final class DisplayService {
    public static final String REGISTER_PROVIDER = "io.github.example.lyricon.lyric.bridge.REGISTER_PROVIDER";
    public static final String CENTRAL_BOOT_COMPLETED = "io.github.proify.lyricon.lyric.bridge.CENTRAL_BOOT_COMPLETED";
    static final String PROVIDER_BINDER = "io.github.proify.lyricon.provider.IProviderBinder";
    static final String REMOTE_SERVICE = "io.github.proify.lyricon.provider.IRemoteService";
    static final String REMOTE_PLAYER = "io.github.proify.lyricon.provider.IRemotePlayer";

    /** The record, one line per event: "register to=…", "info {…}", "song {…}", "playback …", … */
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /** When set, registrations are recorded but not answered. */
    public volatile boolean silent;
    /** The service binder handed out by the next answer; die() replaces it. */
    public volatile Service service = new Service();
    private final Context context;

    public DisplayService(Context context) {
        this.context = context;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                onRegister(intent);
            }
        }, new IntentFilter(REGISTER_PROVIDER), Context.RECEIVER_EXPORTED);
    }

    public void sendBootCompleted() {
        record("boot-completed");
        context.sendBroadcast(new Intent(CENTRAL_BOOT_COMPLETED));
    }

    /** The service's process dies: its binders refuse calls and the linked recipients hear it. */
    public void die() {
        Service dead = service;
        service = new Service();
        record("died");
        dead.die();
    }

    /** The events that start with prefix, in order. */
    public List<String> events(String prefix) {
        List<String> found = new ArrayList<>();
        synchronized (events) {
            for (String e : events) if (e.startsWith(prefix)) found.add(e);
        }
        return found;
    }

    void record(String event) {
        events.add(event);
    }

    private void onRegister(Intent intent) {
        record("register to=" + intent.getPackage());
        Bundle bundle = intent.getBundleExtra("bundle");
        IBinder provider = bundle == null ? null : bundle.getBinder("binder");
        if (provider == null) return;
        Parcel out = Parcel.obtain();
        Parcel in = Parcel.obtain();
        try {
            out.writeInterfaceToken(PROVIDER_BINDER);
            provider.transact(3, out, in, 0);
            in.readException();
            record("info " + new String(in.createByteArray(), StandardCharsets.UTF_8));
            if (silent) return;
            out.setDataPosition(0);
            out.setDataSize(0);
            in.setDataPosition(0);
            in.setDataSize(0);
            out.writeInterfaceToken(PROVIDER_BINDER);
            out.writeStrongBinder(service);
            provider.transact(1, out, in, 0);
            in.readException();
            record("answered");
        } catch (Exception e) {
            record("error " + e);
        } finally {
            in.recycle();
            out.recycle();
        }
    }

    /** IRemoteService: code 1 returns the player, code 2 is the provider leaving. */
    public final class Service extends Binder {
        final Player player = new Player(this);
        volatile boolean dead;
        private final List<DeathRecipient> recipients = new ArrayList<>();

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // A local Binder is never dead, so its calls never fail this way. Here, once die() has
            // run, every call on this service throws DeadObjectException, the error a caller gets
            // from a binder whose process has died.
            if (dead) throw new DeadObjectException();
            if (code == 1) {
                data.enforceInterface(REMOTE_SERVICE);
                reply.writeNoException();
                reply.writeStrongBinder(player);
                return true;
            }
            if (code == 2) {
                data.enforceInterface(REMOTE_SERVICE);
                record("disconnect");
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Android's own Binder always reports a local object alive from isBinderAlive and
         * pingBinder; here both turn false once die() has run, as a binder of a dead remote
         * process would.
         */
        @Override
        public boolean isBinderAlive() {
            return !dead;
        }

        @Override
        public boolean pingBinder() {
            return !dead;
        }

        /**
         * Android's Binder.linkToDeath does nothing for a local object, since it can't die. This
         * one keeps the recipient so that die() can call binderDied on it later.
         */
        @Override
        public synchronized void linkToDeath(DeathRecipient recipient, int flags) {
            recipients.add(recipient);
        }

        /**
         * Android's Binder.unlinkToDeath always returns true for a local object. This one returns
         * false when the recipient was never linked, or was already dropped when die() ran.
         */
        @Override
        public synchronized boolean unlinkToDeath(DeathRecipient recipient, int flags) {
            return recipients.remove(recipient);
        }

        void die() {
            List<DeathRecipient> linked;
            synchronized (this) {
                dead = true;
                linked = new ArrayList<>(recipients);
                recipients.clear();
            }
            for (DeathRecipient r : linked) r.binderDied();
        }
    }

    /** IRemotePlayer: decodes and records each call. */
    final class Player extends Binder {
        final Service owner;

        Player(Service owner) {
            this.owner = owner;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (owner.dead) throw new DeadObjectException();
            if (code < 1 || code > 16777215) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(REMOTE_PLAYER);
            switch (code) {
                case 1:
                    record("song " + decodeSong(data.createByteArray()));
                    break;
                case 2:
                    record("playing " + (data.readInt() != 0));
                    break;
                case 3:
                    record("seek " + data.readLong());
                    break;
                case 6:
                    record("translation " + (data.readInt() != 0));
                    break;
                case 9:
                    PlaybackState state = data.readInt() == 0 ? null : PlaybackState.CREATOR.createFromParcel(data);
                    record(state == null ? "playback null" : "playback state=" + state.getState() + " position=" + state.getPosition());
                    break;
                default:
                    record("call " + code);
            }
            reply.writeNoException();
            return true;
        }
    }

    /** Inflates the bytes and parses them as JSON; a song the service can't read is recorded so. */
    static String decodeSong(byte[] bytes) {
        if (bytes == null) return "null";
        try (InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(bytes))) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).toString();
        } catch (Exception e) {
            return "unreadable " + e;
        }
    }
}
