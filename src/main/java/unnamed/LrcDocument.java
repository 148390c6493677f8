/*
 * Holds the result of lyric parsing in final fields, built either from LRC text or from converted
 * TTML lines.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * An LRC text parsed: whether its lines are timed, whether they carry word times, the lines and
 * the plain text they came from.
 */
public final class LrcDocument {
    /**
     * Shared empty value: not synced, with an immutable empty line list and an empty source.
     */
    public static final LrcDocument EMPTY = new LrcDocument(false, false, Collections.emptyList(), "");
    public final boolean synced;
    public final boolean wordSynced;
    public final List lines;
    public final String source;

    public LrcDocument(boolean synced, boolean wordSynced, List lines, String source) {
        this.synced = synced;
        this.wordSynced = wordSynced;
        this.lines = lines;
        this.source = source;
    }

    /**
     * equals is not overridden, so two documents compare by identity; toString prints the label
     * LyricsDocument2.
     */
    @Override
    public String toString() {
        return "LyricsDocument2(synced=" + this.synced + ", wordSynced=" + this.wordSynced + ", lines=" + this.lines + ", source=" + this.source + ")";
    }
}
