/*
 * Defines three fixed kind constants. The private constructor means no others can exist, so kinds
 * can be compared by identity.
 */
package unnamed;

/**
 * Primitive kinds: boolean, string and long.
 */
public final class PrimitiveKind extends SerialKind {
    public static final PrimitiveKind BOOLEAN = new PrimitiveKind("BOOLEAN");
    public static final PrimitiveKind STRING = new PrimitiveKind("STRING");
    public static final PrimitiveKind LONG = new PrimitiveKind("LONG");

    private PrimitiveKind(String name) {
        super(name);
    }
}
