/*
 * Walks the slots of an ObjectList and yields an EntryValue for the slot when kind is 0, the key
 * when kind is 1, or the value for any other kind. Each next checks for comodification and returns
 * the slot at index. It then records that slot in lastReturned, advances index and calls
 * skipRemoved. The constructor also calls skipRemoved once before the first next.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ItemIterator extends AbstractMapIterator implements Iterator {
    public final byte kind;

    public ItemIterator(ObjectList list, byte kind) {
        super(0);
        this.kind = kind;
        // Throws NullPointerException when list is null, before any state is taken from it.
        list.getClass();
        this.map = list;
        // -1 marks that next has not yet returned a slot.
        this.lastReturned = -1;
        this.expectedModCount = list.modCount;
        skipRemoved();
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                checkForComodification();
                int entrySlot = this.index;
                ObjectList entryMap = (ObjectList) this.map;
                // Once index reaches the list's length the iterator is exhausted and next throws
                // NoSuchElementException.
                if (entrySlot < entryMap.length) {
                    this.index = entrySlot + 1;
                    this.lastReturned = entrySlot;
                    EntryValue entry = new EntryValue(entryMap, entrySlot);
                    skipRemoved();
                    return entry;
                }
                throw new NoSuchElementException();
            case 1:
                checkForComodification();
                int keySlot = this.index;
                ObjectList keyMap = (ObjectList) this.map;
                if (keySlot < keyMap.length) {
                    this.index = keySlot + 1;
                    this.lastReturned = keySlot;
                    Object key = keyMap.keys[keySlot];
                    skipRemoved();
                    return key;
                }
                throw new NoSuchElementException();
            default:
                checkForComodification();
                int valueSlot = this.index;
                ObjectList valueMap = (ObjectList) this.map;
                if (valueSlot < valueMap.length) {
                    this.index = valueSlot + 1;
                    this.lastReturned = valueSlot;
                    Object[] values = valueMap.values;
                    values.getClass();
                    // Reads through lastReturned, which was just set to valueSlot, so this is the
                    // same slot.
                    Object value = values[this.lastReturned];
                    skipRemoved();
                    return value;
                }
                throw new NoSuchElementException();
        }
    }
}
