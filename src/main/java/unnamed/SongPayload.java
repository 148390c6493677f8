/*
 * Wraps a Song so that two payloads compare equal, and hash alike, exactly when their songs do.
 */
package unnamed;

public final class SongPayload implements Payload {
    public final Song song;

    public SongPayload(Song song) {
        this.song = song;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference returns true at once; otherwise song.equals decides, so a null song
        // in this payload throws NullPointerException.
        if (this != obj) {
            if (obj instanceof SongPayload) {
                SongPayload other = (SongPayload) obj;
                if (this.song.equals(other.song)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.song.hashCode();
    }

    @Override
    public final String toString() {
        return "SongPayload(song=" + this.song + ")";
    }
}
