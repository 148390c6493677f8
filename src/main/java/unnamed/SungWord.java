package unnamed;

public final class SungWord {
    public final long timeMs;
    /**
     * Nullable. equals and hashCode both accept null, and null hashes as 0.
     */
    public final Long endMs;
    public final String text;

    public SungWord(long timeMs, Long l, String str) {
        // Rejects a null text with NullPointerException.
        str.getClass();
        this.timeMs = timeMs;
        this.endMs = l;
        this.text = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SungWord)) {
            return false;
        }
        SungWord sungWord = (SungWord) obj;
        if (this.timeMs != sungWord.timeMs) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.endMs, sungWord.endMs)) {
            return false;
        }
        return ObjectUtils.areEqual(this.text, sungWord.text);
    }

    @Override
    public final int hashCode() {
        // Combines timeMs, endMs and text in the 31-multiplier style, using the same fields that
        // equals compares.
        int hashCode = Long.hashCode(this.timeMs) * 31;
        Long l = this.endMs;
        return this.text.hashCode() + ((hashCode + (l == null ? 0 : l.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "SungWord(timeMs=" + this.timeMs + ", endMs=" + this.endMs + ", text=" + this.text + ")";
    }
}
