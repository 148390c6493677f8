/*
 * Holds an immutable snapshot of four player facts. copy builds a new snapshot from an old state
 * and a bit mask that chooses which slots change.
 */
package unnamed;

/**
 * What the provider last told (or will tell) the remote player: kept for the resync after a
 * connection.
 */
public final class PlayerState {
    public final Song song;
    public final PositionSource playback;
    public final boolean displayTranslation;
    public final boolean active;

    public PlayerState(Song song, PositionSource playback, boolean displayTranslation, boolean active) {
        this.song = song;
        this.playback = playback;
        this.displayTranslation = displayTranslation;
        this.active = active;
    }

    /**
     * Bit i of mask set keeps slot i (song, playback, displayTranslation, active) of the old state;
     * a clear bit takes the argument.
     */
    public static PlayerState copy(PlayerState old, Song song, PositionSource playback, Boolean displayTranslation, Boolean active, int mask) {
        // For example, mask 14 (bits 2, 4 and 8) keeps playback, displayTranslation and active and
        // takes only song. A Boolean argument whose bit is clear is unboxed, so it must not be
        // null.
        return new PlayerState((mask & 1) != 0 ? old.song : song, (mask & 2) != 0 ? old.playback : playback,
                (mask & 4) != 0 ? old.displayTranslation : displayTranslation, (mask & 8) != 0 ? old.active : active);
    }
}
