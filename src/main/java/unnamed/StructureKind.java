/*
 * Four fixed instances behind a private constructor, so kinds can be compared by identity and
 * print as their names.
 */
package unnamed;

/**
 * Structure kinds: class, list, map and object.
 */
public final class StructureKind extends SerialKind {
    public static final StructureKind CLASS = new StructureKind("CLASS");
    public static final StructureKind LIST = new StructureKind("LIST");
    public static final StructureKind MAP = new StructureKind("MAP");
    public static final StructureKind OBJECT = new StructureKind("OBJECT");

    private StructureKind(String name) {
        super(name);
    }
}
