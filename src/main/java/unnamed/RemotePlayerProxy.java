/*
 * Sends player commands to the display service by marshalling each one into a Parcel and making a
 * binder transaction. Each setter starts a parcel with begin, writes its argument and passes the
 * parcel to call, which performs the transaction and recycles both parcels.
 */
package unnamed;

import android.media.session.PlaybackState;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy of the display service's IRemotePlayer. Transaction codes: 1 song (zlib-deflated UTF-8
 * JSON), 2 playing, 3 seek, 6 display translation, 9 playback state.
 */
public final class RemotePlayerProxy implements IInterface {
    /**
     * Must be set before any command, since every call goes through it.
     */
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final void setSong(byte[] song) throws RemoteException {
        Parcel out = begin();
        out.writeByteArray(song);
        call(1, out);
    }

    public final void setPlaying(boolean playing) throws RemoteException {
        Parcel out = begin();
        // Booleans cross as ints: 1 for true and 0 for false.
        out.writeInt(playing ? 1 : 0);
        call(2, out);
    }

    public final void seekTo(long position) throws RemoteException {
        Parcel out = begin();
        out.writeLong(position);
        call(3, out);
    }

    public final void setDisplayTranslation(boolean display) throws RemoteException {
        Parcel out = begin();
        out.writeInt(display ? 1 : 0);
        call(6, out);
    }

    public final void setPlaybackState(PlaybackState state) throws RemoteException {
        Parcel out = begin();
        // A typed parcelable: 1 marks it present.
        out.writeInt(1);
        // writeToParcel follows the presence marker, so state must not be null.
        state.writeToParcel(out, 0);
        call(9, out);
    }

    private static Parcel begin() {
        Parcel out = Parcel.obtain();
        // The interface token comes first, so the receiving stub can check that the call is meant
        // for IRemotePlayer.
        out.writeInterfaceToken("io.github.proify.lyricon.provider.IRemotePlayer");
        return out;
    }

    private void call(int code, Parcel out) throws RemoteException {
        Parcel in = Parcel.obtain();
        try {
            // Flag 0 makes the call synchronous, so it waits for the reply; readException rethrows
            // an exception reported by the remote side.
            binder.transact(code, out, in, 0);
            in.readException();
        } finally {
            // Both parcels are recycled even on failure, so the caller must not touch out after
            // call.
            in.recycle();
            out.recycle();
        }
    }
}
