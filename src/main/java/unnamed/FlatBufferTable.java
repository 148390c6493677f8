package unnamed;

import java.nio.ByteBuffer;

/** A flatbuffer table: its buffer, its position and its vtable. */
public class FlatBufferTable {
    public ByteBuffer map;
    public int index;
    public int vtableStart;
    public int vtableSize;

    /** Offset of the field at this vtable slot, relative to the table, or 0 when absent. */
    public final int readShort(int vtableOffset) {
        return vtableOffset < this.vtableSize ? this.map.getShort(this.vtableStart + vtableOffset) : 0;
    }
}
