/*
 * Builds the escape tables for JSON strings once, when the class loads.
 */
package unnamed;

/**
 * JSON string escapes by char: ESCAPE_MARKERS holds 0 for a plain char, 1 where ESCAPE_STRINGS holds the whole escape, or
 * the char written after a backslash.
 */
public final class JsonEscapes {
    /**
     * 93 slots cover every char up to the backslash (92), the highest char that is escaped; higher
     * chars have no entry.
     */
    public static final String[] ESCAPE_STRINGS = new String[93];
    public static final byte[] ESCAPE_MARKERS = new byte[93];

    static {
        for (int c = 0; c < 32; c++) {
            ESCAPE_STRINGS[c] = String.format("\\u%04x", c);
            ESCAPE_MARKERS[c] = 1;
        }
        String plain = "\"\\\t\b\n\r\f";
        String marker = "\"\\tbnrf";
        for (int i = 0; i < plain.length(); i++) {
            char c = plain.charAt(i);
            ESCAPE_STRINGS[c] = "\\" + marker.charAt(i);
            ESCAPE_MARKERS[c] = (byte) marker.charAt(i);
        }
    }
}
