/*
 * A value for one TTML div with its timing and cues, compared by all four fields; songPart, begin
 * and end may be null, but cues must not be.
 */
package unnamed;

import java.util.List;

/** A TTML div: its song part ("Verse", "Chorus" ...), its times and its CueEntries. */
public final class LyricsSection {
    public final String songPart;
    public final ParsedTime begin;
    public final ParsedTime end;
    public final List cues;

    public LyricsSection(String songPart, ParsedTime begin, ParsedTime end, List cues) {
        this.songPart = songPart;
        this.begin = begin;
        this.end = end;
        this.cues = cues;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LyricsSection)) {
            return false;
        }
        LyricsSection that = (LyricsSection) other;
        // cues is compared with equals directly, so a null cue list throws; list equality checks
        // both order and contents.
        return ObjectUtils.areEqual(this.songPart, that.songPart) && ObjectUtils.areEqual(this.begin, that.begin) && ObjectUtils.areEqual(this.end, that.end) && this.cues.equals(that.cues);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals, so equal sections get equal hashes.
        return java.util.Objects.hash(this.songPart, this.begin, this.end, this.cues);
    }

    @Override
    public String toString() {
        return "LyricsSection(songPart=" + this.songPart + ", begin=" + this.begin + ", end=" + this.end + ", cues=" + this.cues + ")";
    }
}
