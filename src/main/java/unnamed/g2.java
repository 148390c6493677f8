package unnamed;

/**
 * The profile format versions the profile writer picks by SDK: c for 31 and above ("015"), d for
 * 29 and 30 ("010").
 */
public final class g2 {
    public static final byte[] c = {48, 49, 53, 0};
    public static final byte[] d = {48, 49, 48, 0};
}
