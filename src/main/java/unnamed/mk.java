package unnamed;

/**
 * Structure kinds: e class, f list, g map, h object.
 */
public final class mk extends o4 {
    public static final mk e = new mk("CLASS");
    public static final mk f = new mk("LIST");
    public static final mk g = new mk("MAP");
    public static final mk h = new mk("OBJECT");

    private mk(String name) {
        super(name);
    }
}
