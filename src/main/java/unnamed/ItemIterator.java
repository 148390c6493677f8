package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ItemIterator extends AbstractMapIterator implements Iterator {
    public final byte kind;

    /**
     * kind picks what next() returns: 0 an EntryValue for the slot, 1 the key, anything else the
     * value.
     */
    public ItemIterator(ObjectList list, byte b) {
        super(0);
        this.kind = b;
        // Throws NullPointerException on a null list before any field is set.
        list.getClass();
        this.map = list;
        this.lastReturned = -1;
        this.expectedModCount = list.modCount;
        // Runs before the first next(), as it does after each advance.
        skipRemoved();
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                checkForComodification();
                int i = this.index;
                ObjectList objectList = (ObjectList) this.map;
                if (i < objectList.length) {
                    this.index = i + 1;
                    // lastReturned is recorded before skipRemoved moves index, so it still names
                    // the slot just handed out.
                    this.lastReturned = i;
                    EntryValue entryValue = new EntryValue(objectList, i);
                    skipRemoved();
                    return entryValue;
                }
                throw new NoSuchElementException();
            case 1:
                checkForComodification();
                int i2 = this.index;
                ObjectList objectList2 = (ObjectList) this.map;
                if (i2 < objectList2.length) {
                    this.index = i2 + 1;
                    this.lastReturned = i2;
                    Object obj = objectList2.keys[i2];
                    skipRemoved();
                    return obj;
                }
                throw new NoSuchElementException();
            default:
                checkForComodification();
                int i3 = this.index;
                ObjectList objectList3 = (ObjectList) this.map;
                if (i3 < objectList3.length) {
                    this.index = i3 + 1;
                    this.lastReturned = i3;
                    Object[] objArr = objectList3.values;
                    // A null values array fails here with NullPointerException rather than on the
                    // read.
                    objArr.getClass();
                    Object obj2 = objArr[this.lastReturned];
                    skipRemoved();
                    return obj2;
                }
                throw new NoSuchElementException();
        }
    }
}
