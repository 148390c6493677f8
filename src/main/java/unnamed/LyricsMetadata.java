/*
 * A value for TTML head data, compared by all four fields; title and language may be null, while
 * meta and songwriters must not be.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/** TTML head metadata: the title, its xml:lang, the amll meta values by key and the songwriters. */
public final class LyricsMetadata {
    public final String title;
    public final String language;
    public final Map meta;
    public final List songwriters;

    public LyricsMetadata(String title, String language, Map meta, List songwriters) {
        this.title = title;
        this.language = language;
        this.meta = meta;
        this.songwriters = songwriters;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LyricsMetadata)) {
            return false;
        }
        LyricsMetadata that = (LyricsMetadata) other;
        // meta and songwriters are compared with equals directly, so a null in either throws
        // NullPointerException; map and list equality compare contents.
        return ObjectUtils.areEqual(this.title, that.title) && ObjectUtils.areEqual(this.language, that.language) && this.meta.equals(that.meta) && this.songwriters.equals(that.songwriters);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields as equals, so equal metadata hash alike.
        return java.util.Objects.hash(this.title, this.language, this.meta, this.songwriters);
    }

    @Override
    public String toString() {
        return "LyricsMetadata(title=" + this.title + ", language=" + this.language + ", meta=" + this.meta + ", songwriters=" + this.songwriters + ")";
    }
}
