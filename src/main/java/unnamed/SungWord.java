/*
 * Immutable timed lyric word holding a start time in milliseconds, an optional end time and text
 * that cannot be null. Equality and hashing cover all three fields.
 */
package unnamed;

public final class SungWord {
    public final long timeMs;
    public final Long endMs;
    public final String text;

    public SungWord(long timeMs, Long endMs, String text) {
        // getClass throws NullPointerException for null text, so text is never null; endMs may be
        // null.
        text.getClass();
        this.timeMs = timeMs;
        this.endMs = endMs;
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SungWord)) {
            return false;
        }
        SungWord other = (SungWord) obj;
        if (this.timeMs != other.timeMs) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.endMs, other.endMs)) {
            return false;
        }
        return ObjectUtils.areEqual(this.text, other.text);
    }

    @Override
    public final int hashCode() {
        // Computes (Long.hashCode(timeMs) * 31 + endHash) * 31 + text hash, where a null end
        // contributes 0. With timeMs 1, no end and text "a", this gives (31 + 0) * 31 + 97 = 1058.
        int hashCode = Long.hashCode(this.timeMs) * 31;
        Long endMs = this.endMs;
        return this.text.hashCode() + ((hashCode + (endMs == null ? 0 : endMs.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "SungWord(timeMs=" + this.timeMs + ", endMs=" + this.endMs + ", text=" + this.text + ")";
    }
}
