/*
 * OBJ and MAP write with the same braces; entries lists the constants in declaration order, and
 * reordering them changes each ordinal.
 */
package unnamed;

/**
 * How a structure is written: its opening and closing bracket. The ordinal picks the encoder
 * cached for the mode.
 */
public enum StructureMode {
    OBJ('{', '}'),
    LIST('[', ']'),
    MAP('{', '}');

    public static final EnumEntries entries = new EnumList(values());
    public final char begin;
    public final char end;

    StructureMode(char begin, char end) {
        this.begin = begin;
        this.end = end;
    }
}
