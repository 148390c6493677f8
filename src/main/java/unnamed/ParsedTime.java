/*
 * Wraps one stored duration value and converts it to whole milliseconds for display.
 */
package unnamed;

/**
 * A TTML time as a duration in its stored form: shifted left by one, the low bit set for
 * milliseconds and clear for nanoseconds (see TtmlLyricUtils.packRaw).
 */
public final class ParsedTime {
    // the companion that the duration helpers of TtmlLyricUtils name; it holds no state
    public static final KindSingleton instance = KindSingleton.UNIT;
    public final long rawValue;

    public ParsedTime(long rawValue) {
        this.rawValue = rawValue;
    }

    /** The whole milliseconds of a stored duration. */
    public static long toMillis(long raw) {
        // Odd raw values hold milliseconds and even ones nanoseconds. Raw 2001 gives 1000 ms, and
        // raw 3000000000 gives 1500000000 ns, so 1500 ms. The division truncates, so 1999999 ns
        // gives 1 ms.
        return (raw & 1L) == 1L ? raw >> 1 : (raw >> 1) / 1000000L;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ParsedTime && ((ParsedTime) other).rawValue == this.rawValue;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.rawValue);
    }

    @Override
    public String toString() {
        return toMillis(this.rawValue) + "ms";
    }
}
