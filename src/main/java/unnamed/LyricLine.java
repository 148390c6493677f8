/*
 * Holds one lyric line in eleven final fields: its times, its word timings, romaji and
 * translation. Two constructors and copy build it, and equals, hashCode and toString cover all the
 * fields. LyricsLoader splits lines by background, and a background line joins the main line that
 * has the same index.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * One parsed LRC line. Word lists hold SungWords; index ties background lines to their main line.
 */
public final class LyricLine {
    public final long start;
    /**
     * May be null; LyricsLoader.buildSong then ends the line where the next main line starts, or
     * at the song's duration.
     */
    public final Long end;
    public final String text;
    public final List words;
    public final String romaji;
    public final List romajiWords;
    public final String translation;
    public final List translationWords;
    public final LyricStyle voice;
    public final boolean background;
    /**
     * Ties a background line to its main line; a background line with a null index is left
     * unpaired.
     */
    public final Integer index;

    public LyricLine(long start, Long end, String text, List words, String romaji, List romajiWords, String translation, List translationWords, LyricStyle voice, boolean background, Integer index) {
        this.start = start;
        this.end = end;
        this.text = text;
        this.words = words;
        this.romaji = romaji;
        this.romajiWords = romajiWords;
        this.translation = translation;
        this.translationWords = translationWords;
        this.voice = voice;
        this.background = background;
        this.index = index;
    }

    /**
     * The word lists romajiWords and translationWords are left out. Bit i of mask marks field i
     * (in declaration order) as default: null, false, 0, or for a list the empty list.
     */
    public LyricLine(long start, Long end, String text, List words, String romaji, String translation, LyricStyle voice, boolean background, Integer index, int mask) {
        // Example: mask 514 sets bits 1 and 9, giving a null end and background false whatever was
        // passed; bits 5 and 7 are never read, since both omitted lists are always empty.
        this((mask & 1) != 0 ? 0L : start, (mask & 2) != 0 ? null : end, (mask & 4) != 0 ? null : text, (mask & 8) != 0 ? Collections.emptyList() : words,
                (mask & 16) != 0 ? null : romaji, Collections.emptyList(), (mask & 64) != 0 ? null : translation, Collections.emptyList(), (mask & 256) != 0 ? null : voice,
                (mask & 512) == 0 && background, (mask & 1024) != 0 ? null : index);
    }

    /**
     * Copies line with a new translation and its word lists. Bits 1 to 3 of mask mark translation,
     * translationWords and romajiWords as given; an unmarked one keeps the line's own, and a
     * given null list is the empty list.
     */
    public static LyricLine copy(LyricLine line, String translation, List translationWords, List romajiWords, int mask) {
        // Bit 0 is never read. Example: mask 6 replaces translation and translationWords, so null
        // words give an empty list, while romajiWords stay the line's own.
        return new LyricLine(line.start, line.end, line.text, line.words, line.romaji, (mask & 8) == 0 ? line.romajiWords : romajiWords != null ? romajiWords : Collections.emptyList(),
                (mask & 2) == 0 ? line.translation : translation, (mask & 4) == 0 ? line.translationWords : translationWords != null ? translationWords : Collections.emptyList(),
                line.voice, line.background, line.index);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LyricLine)) {
            return false;
        }
        LyricLine that = (LyricLine) other;
        return this.start == that.start && ObjectUtils.areEqual(this.end, that.end) && ObjectUtils.areEqual(this.text, that.text) && ObjectUtils.areEqual(this.words, that.words)
                && ObjectUtils.areEqual(this.romaji, that.romaji) && ObjectUtils.areEqual(this.romajiWords, that.romajiWords) && ObjectUtils.areEqual(this.translation, that.translation)
                && ObjectUtils.areEqual(this.translationWords, that.translationWords) && ObjectUtils.areEqual(this.voice, that.voice) && this.background == that.background
                && ObjectUtils.areEqual(this.index, that.index);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields as equals, boxing start and background, so equal lines
        // hash alike.
        return java.util.Objects.hash(this.start, this.end, this.text, this.words, this.romaji, this.romajiWords, this.translation, this.translationWords, this.voice, this.background, this.index);
    }

    @Override
    public String toString() {
        return "LyricLine(start=" + this.start + ", end=" + this.end + ", text=" + this.text + ", words=" + this.words + ", romaji=" + this.romaji + ", romajiWords=" + this.romajiWords
                + ", translation=" + this.translation + ", translationWords=" + this.translationWords + ", voice=" + this.voice + ", background=" + this.background + ", index=" + this.index + ")";
    }
}
