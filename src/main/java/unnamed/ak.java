package unnamed;

/**
 * JSON string escapes by char: b holds 0 for a plain char, 1 where a holds the whole escape, or
 * the char written after a backslash.
 */
public final class ak {
    public static final String[] a = new String[93];
    public static final byte[] b = new byte[93];

    static {
        for (int c = 0; c < 32; c++) {
            a[c] = String.format("\\u%04x", c);
            b[c] = 1;
        }
        String plain = "\"\\\t\b\n\r\f";
        String marker = "\"\\tbnrf";
        for (int i = 0; i < plain.length(); i++) {
            char c = plain.charAt(i);
            a[c] = "\\" + marker.charAt(i);
            b[c] = (byte) marker.charAt(i);
        }
    }
}
