package unnamed;

/**
 * The enum kind.
 */
public final class EnumKind extends SerialKind {
    public static final EnumKind ENUM = new EnumKind("ENUM");

    private EnumKind(String name) {
        super(name);
    }
}
