package unnamed;

/**
 * Primitive kinds: e boolean, i string, and LONG.
 */
public final class yg extends o4 {
    public static final yg e = new yg("BOOLEAN");
    public static final yg i = new yg("STRING");
    public static final yg LONG = new yg("LONG");

    private yg(String name) {
        super(name);
    }
}
