package unnamed;

/**
 * The enum kind, e.
 */
public final class sj extends o4 {
    public static final sj e = new sj("ENUM");

    private sj(String name) {
        super(name);
    }
}
