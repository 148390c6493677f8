package unnamed;

import java.nio.ByteBuffer;

/**
 * View of the entry at index in the vector that field 6 of the root table points to.
 */
public final class FlatTable {
    /**
     * One cursor per thread, so no allocation or locking is needed. Each accessTable call
     * overwrites it, so a result is valid only until the next call on the same thread.
     */
    public static final ThreadLocal threadBuffer = new ThreadLocal();
    public final MetadataRepository buffer;
    public final int index;

    public FlatTable(MetadataRepository appInitializer, int i) {
        this.buffer = appInitializer;
        this.index = i;
    }

    /**
     * Returns element i of the int vector at field 16, or 0 if that field is absent. i is not
     * bounds-checked.
     */
    public final int getCodepoint(int i) {
        FlatBufferTable abstractMapIteratorAccessTable = accessTable();
        int iReadShort = abstractMapIteratorAccessTable.readShort(16);
        if (iReadShort != 0) {
            int i2 = iReadShort + abstractMapIteratorAccessTable.index;
            // Each element is 4 bytes and sits after the vector's 4-byte length. For i=3 the read
            // is at vector start + 4 + 12.
            return ((ByteBuffer) abstractMapIteratorAccessTable.map).getInt(((ByteBuffer) abstractMapIteratorAccessTable.map).getInt(i2) + i2 + 4 + (i << 2));
        }
        return 0;
    }

    public final EmptyList2 accessTable() {
        ThreadLocal threadLocal = threadBuffer;
        EmptyList2 emptyList2 = (EmptyList2) threadLocal.get();
        if (emptyList2 == null) {
            emptyList2 = new EmptyList2();
            threadLocal.set(emptyList2);
        }
        FlatBufferTable abstractMapIteratorAccessTable = (RootTable) this.buffer.metadataList;
        // If field 6 is absent, the cursor keeps whatever it pointed at before.
        int iReadShort = abstractMapIteratorAccessTable.readShort(6);
        if (iReadShort != 0) {
            int i = iReadShort + abstractMapIteratorAccessTable.index;
            // Follows the vector's relative offset, skips its length, and takes slot index*4. The
            // table is found at that slot plus the offset stored in it.
            int i2 = i + ((ByteBuffer) abstractMapIteratorAccessTable.map).getInt(i) + 4 + (this.index << 2);
            int i3 = i2 + ((ByteBuffer) abstractMapIteratorAccessTable.map).getInt(i2);
            ByteBuffer byteBuffer = (ByteBuffer) abstractMapIteratorAccessTable.map;
            emptyList2.map = byteBuffer;
            if (byteBuffer != null) {
                emptyList2.index = i3;
                // The table's first int is a signed distance back to its vtable. The vtable's
                // first short is its size.
                int i4 = i3 - byteBuffer.getInt(i3);
                emptyList2.vtableStart = i4;
                emptyList2.vtableSize = ((ByteBuffer) emptyList2.map).getShort(i4);
            } else {
                emptyList2.index = 0;
                emptyList2.vtableStart = 0;
                emptyList2.vtableSize = 0;
            }
        }
        return emptyList2;
    }

    @Override
    public final String toString() {
        int iReadShort;
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(", id:");
        FlatBufferTable abstractMapIteratorAccessTable = accessTable();
        // Field 4 is read as an int id, printed in hex, and 0 when absent.
        int iReadShort2 = abstractMapIteratorAccessTable.readShort(4);
        int i = 0;
        sb.append(Integer.toHexString(iReadShort2 != 0 ? ((ByteBuffer) abstractMapIteratorAccessTable.map).getInt(iReadShort2 + abstractMapIteratorAccessTable.index) : 0));
        sb.append(", codepoints:");
        FlatBufferTable abstractMapIteratorAccessTable2 = accessTable();
        int iReadShort3 = abstractMapIteratorAccessTable2.readShort(16);
        if (iReadShort3 != 0) {
            int i2 = iReadShort3 + abstractMapIteratorAccessTable2.index;
            // Vector length, which bounds the codepoint loop below.
            iReadShort = ((ByteBuffer) abstractMapIteratorAccessTable2.map).getInt(((ByteBuffer) abstractMapIteratorAccessTable2.map).getInt(i2) + i2);
        } else {
            iReadShort = 0;
        }
        while (i < iReadShort) {
            sb.append(Integer.toHexString(getCodepoint(i)));
            sb.append(" ");
            i++;
        }
        return sb.toString();
    }
}
