/*
 * Converts text to a Long, turning any parse failure into null instead of an exception.
 */
package unnamed;

public abstract class NumberParsers {
    // A decimal long, or null for text that is not one.
    public static Long parseLongOrNull(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
