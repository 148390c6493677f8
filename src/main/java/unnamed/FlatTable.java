/*
 * Reads one record from a vtable-based flat buffer held by a MetadataRepository. accessTable
 * follows the root table's vector at vtable entry 6 to the element at this.index and positions a
 * per-thread cursor on it. getCodepoint and toString then read that record's fields through the
 * cursor: an int at entry 4 and an int vector at entry 16. Because the cursor is reused per
 * thread, each call repositions it, and any cursor returned earlier on the same thread moves too.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class FlatTable {
    /**
     * One cursor per thread, so reads need no allocation or locking, but a cursor must not be held
     * across another accessTable call on the same thread.
     */
    public static final ThreadLocal threadBuffer = new ThreadLocal();
    public final MetadataRepository buffer;
    /**
     * Position of this record within the root's vector at vtable entry 6.
     */
    public final int index;

    public FlatTable(MetadataRepository repository, int index) {
        this.buffer = repository;
        this.index = index;
    }

    /**
     * Returns the element at position in the int vector at field 16, or 0 if that field is absent.
     * position is not bounds-checked.
     */
    public final int getCodepoint(int position) {
        FlatBufferTable table = accessTable();
        int fieldOffset = table.readShort(16);
        if (fieldOffset != 0) {
            int vectorRef = fieldOffset + table.index;
            // Each element is 4 bytes and sits after the vector's 4-byte length. For position=3 the
            // read is at vector start + 4 + 12.
            return table.map.getInt(table.map.getInt(vectorRef) + vectorRef + 4 + (position << 2));
        }
        return 0;
    }

    public final MetadataItem accessTable() {
        ThreadLocal threadLocal = threadBuffer;
        MetadataItem cursor = (MetadataItem) threadLocal.get();
        if (cursor == null) {
            cursor = new MetadataItem();
            threadLocal.set(cursor);
        }
        FlatBufferTable root = this.buffer.metadataList;
        // A zero slot means the vector is absent, and the cursor is then returned without being
        // repositioned.
        int fieldOffset = root.readShort(6);
        if (fieldOffset != 0) {
            int vectorRef = fieldOffset + root.index;
            // Element slots are 4 bytes each and follow the 4-byte length. Each slot holds an
            // offset relative to itself, which the next line adds; for index 2 the slot is at
            // vector start + 4 + 8.
            int slot = vectorRef + root.map.getInt(vectorRef) + 4 + (this.index << 2);
            int tableStart = slot + root.map.getInt(slot);
            ByteBuffer byteBuffer = root.map;
            cursor.map = byteBuffer;
            if (byteBuffer != null) {
                cursor.index = tableStart;
                // The table's first int is the signed distance back to its vtable, and the
                // vtable's first short is its size.
                int vtableStart = tableStart - byteBuffer.getInt(tableStart);
                cursor.vtableStart = vtableStart;
                cursor.vtableSize = cursor.map.getShort(vtableStart);
            } else {
                cursor.index = 0;
                cursor.vtableStart = 0;
                cursor.vtableSize = 0;
            }
        }
        return cursor;
    }

    @Override
    public final String toString() {
        int codepointCount;
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(", id:");
        FlatBufferTable table = accessTable();
        int idOffset = table.readShort(4);
        int i = 0;
        sb.append(Integer.toHexString(idOffset != 0 ? table.map.getInt(idOffset + table.index) : 0));
        sb.append(", codepoints:");
        FlatBufferTable codepointTable = accessTable();
        int codepointsOffset = codepointTable.readShort(16);
        if (codepointsOffset != 0) {
            int vectorRef = codepointsOffset + codepointTable.index;
            // The vector's first int is its element count; getCodepoint reads each element that
            // follows it.
            codepointCount = codepointTable.map.getInt(codepointTable.map.getInt(vectorRef) + vectorRef);
        } else {
            codepointCount = 0;
        }
        while (i < codepointCount) {
            sb.append(Integer.toHexString(getCodepoint(i)));
            sb.append(" ");
            i++;
        }
        return sb.toString();
    }
}
