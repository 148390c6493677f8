/*
 * Value pair of lyric text and an optional type. Text must be non-null, since both hashCode and
 * equals dereference it, while type may be null.
 */
package unnamed;

public final class LyricsName {
    public final String text;
    public final String type;

    public LyricsName(String text, String type) {
        this.text = text;
        this.type = type;
    }

    public String toString() {
        return "LyricsName(text=" + this.text + ", type=" + this.type + ")";
    }

    public int hashCode() {
        // For example, text "a" with a null type hashes to 97 * 31 + 0 = 3007.
        int result = this.text.hashCode() * 31;
        String type = this.type;
        int typeHash;
        if (type == null) {
            typeHash = 0;
        } else {
            typeHash = type.hashCode();
        }

        return result + typeHash;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LyricsName)) {
            return false;
        } else {
            LyricsName that = (LyricsName) other;
            // Text uses plain equals because it is assumed non-null. Only type goes through the
            // null-tolerant comparison.
            if (!this.text.equals(that.text)) {
                return false;
            } else if (!ObjectUtils.equal(this.type, that.type)) {
                return false;
            } else {
                return true;
            }
        }
    }
}
