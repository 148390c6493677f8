/*
 * Immutable PositionSource snapshot holding a PlaybackState, a playing flag and a position. Two
 * snapshots are equal only when all three fields match.
 */
package unnamed;

import android.media.session.PlaybackState;

public final class PlaybackStateDriven implements PositionSource {
    /**
     * Must be non-null, because equals and hashCode dereference it.
     */
    public final PlaybackState state;
    public final boolean playing;
    public final long position;

    public PlaybackStateDriven(PlaybackState state, boolean playing, long position) {
        this.state = state;
        this.playing = playing;
        this.position = position;
    }

    @Override
    public final boolean isPlaying() {
        return playing;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PlaybackStateDriven)) return false;
        PlaybackStateDriven other = (PlaybackStateDriven) obj;
        return state.equals(other.state) && playing == other.playing && position == other.position;
    }

    @Override
    public final long getPosition() {
        return position;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(position) + ((Boolean.hashCode(playing) + (state.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "PlaybackStateDriven(state=" + state + ", playing=" + playing + ", position=" + position + ")";
    }
}
