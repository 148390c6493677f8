/*
 * An immutable value with field-wise equality; only mask bit 5 changes construction, and toString
 * always prints metadata as null.
 */
package unnamed;

import java.util.List;

/** The song sent to the display service: id, name, artist, duration in ms and lines. */
public final class Song {
    /**
     * One slot per serialized element; only index 5 has a serializer, made from StatefulProvider
     * kind 11, and the others are null.
     */
    public static final ValueProvider[] childSerializers = {null, null, null, null, null, CoreUtils.wrapCallable(new StatefulProvider((byte) 11))};
    public final String songId;
    public final String songName;
    public final String artist;
    public final long duration;
    public final List lyrics;

    /** metadata (always default) is left out; bit 5 of mask marks lyrics as default (null). */
    public Song(String songId, String songName, String artist, long duration, List lyrics, int mask) {
        this.songId = songId;
        this.songName = songName;
        this.artist = artist;
        this.duration = duration;
        // Bit 5 is 32, so a mask of 32 or 33 stores null even when a lyrics list is passed, while
        // mask 0 keeps the list.
        this.lyrics = (mask & 32) != 0 ? null : lyrics;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Song)) {
            return false;
        }
        Song that = (Song) other;
        // duration is compared with ==, the rest with ObjectUtils.areEqual; hashCode uses the same
        // five fields, so equal songs hash alike.
        return ObjectUtils.areEqual(this.songId, that.songId) && ObjectUtils.areEqual(this.songName, that.songName) && ObjectUtils.areEqual(this.artist, that.artist)
                && this.duration == that.duration && ObjectUtils.areEqual(this.lyrics, that.lyrics);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.songId, this.songName, this.artist, this.duration, this.lyrics);
    }

    @Override
    public String toString() {
        return "Song(id=" + this.songId + ", name=" + this.songName + ", artist=" + this.artist + ", duration=" + this.duration + ", metadata=null, lyrics=" + this.lyrics + ")";
    }
}
