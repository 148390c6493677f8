/*
 * Holds the cursor state that iterators over an ObjectList share. map is held as Object and cast
 * to ObjectList on every use, and index is the next slot to read.
 */
package unnamed;

import java.util.ConcurrentModificationException;

/**
 * Base of the iterators over an ObjectList's slots. Slots whose presence is negative were removed
 * and are skipped.
 */
public abstract class AbstractMapIterator {
    public Object map;
    public int index;
    public int lastReturned;
    public int expectedModCount;

    public AbstractMapIterator(int index) {
        this.index = index;
    }

    public final boolean hasNext() {
        return this.index < ((ObjectList) this.map).length;
    }

    public final void checkForComodification() {
        // expectedModCount must be kept equal to the list's modCount, so changes made outside the
        // iterator are caught.
        if (((ObjectList) this.map).modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    public final void skipRemoved() {
        ObjectList list = (ObjectList) this.map;
        // Moves index past removed slots, because hasNext only compares index with length and
        // would otherwise count a removed slot.
        while (this.index < list.length && list.presence[this.index] < 0) {
            this.index++;
        }
    }
}
