/*
 * Holds the current PlayerState behind a lock and reports song changes to a RemotePlayerHolder.
 */
package unnamed;

/**
 * The player state, changed under lock; the listener hears of each change after the lock is
 * released.
 */
public final class PlayerStateStore {
    public final Object lock = new Object();
    /**
     * Starts with no song, a ManualPlaybackState built from 0, translation off and inactive.
     */
    public PlayerState state = new PlayerState(null, new ManualPlaybackState(0L), false, false);
    public final RemotePlayerHolder listener;

    public PlayerStateStore(RemotePlayerHolder listener) {
        this.listener = listener;
    }

    public final void setSong(Song song) {
        synchronized (lock) {
            // Mask 14 keeps every slot except the song, so the null arguments are never read.
            state = PlayerState.copy(state, song, null, null, null, 14);
        }
        // Runs after leaving the lock, so a binder call to the remote player does not hold up
        // other writers of state.
        listener.onSongChanged(song);
    }
}
