/*
 * Immutable fields set once; getKey is the only derived value.
 */
package unnamed;

/** A song as the player's metadata announces it, with the audio locations its lyrics are looked up from. */
public final class SongRequest {
    public final String id;
    public final String title;
    public final String artist;
    public final long duration;
    public final String source;
    public final String resolvedSource;

    public SongRequest(String id, String title, String artist, long duration, String source, String resolvedSource) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.source = source;
        this.resolvedSource = resolvedSource;
    }

    /** The song and where it is read from, so the same id with a new source loads again. */
    public String getKey() {
        // Title, artist and duration are left out; id "42", source "a" and a null resolvedSource
        // give "42|a|null", since concatenation prints null as text.
        return this.id + "|" + this.source + "|" + this.resolvedSource;
    }
}
