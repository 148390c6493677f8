package unnamed;

/**
 * Adds nothing to FlatBufferTable and inherits its behavior unchanged.
 */
public final class MetadataItem extends FlatBufferTable {
}
