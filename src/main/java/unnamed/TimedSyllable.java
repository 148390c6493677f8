/*
 * Immutable value for one timed word. Equality and hashing cover all four fields, and text is
 * compared through ObjectUtils.areEqual so that null text is handled.
 */
package unnamed;

/** A word of a song line as sent (the LyricWord model): times and duration in ms, and its text. */
public final class TimedSyllable {
    public final long begin;
    public final long end;
    /**
     * Stored on its own beside begin and end; nothing here checks that it equals end minus begin.
     */
    public final long duration;
    public final String text;

    public TimedSyllable(long begin, long end, long duration, String text) {
        this.begin = begin;
        this.end = end;
        this.duration = duration;
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TimedSyllable)) {
            return false;
        }
        TimedSyllable that = (TimedSyllable) other;
        return this.begin == that.begin && this.end == that.end && this.duration == that.duration && ObjectUtils.areEqual(this.text, that.text);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.begin, this.end, this.duration, this.text);
    }

    @Override
    public String toString() {
        // The printed form uses the LyricWord name, not this class's name.
        return "LyricWord(begin=" + this.begin + ", end=" + this.end + ", duration=" + this.duration + ", text=" + this.text + ")";
    }
}
