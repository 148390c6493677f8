package unnamed;

/** The root table of the emoji metadata: the list of metadata items. */
public final class RootTable extends FlatBufferTable {
}
