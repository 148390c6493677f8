/*
 * Iterates an IndexedMap slot by slot and supports removing the element last returned.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks an IndexedMap by slot: kind 0 returns the keys, any other kind the values. */
public final class IndexedMapIterator implements Iterator {
    public final IndexedMap map;
    public final byte kind;
    /**
     * Slot that next returns next.
     */
    public int index;
    /**
     * Set by next and cleared by remove, so remove works at most once per next.
     */
    public boolean canRemove;

    public IndexedMapIterator(IndexedMap map, byte kind) {
        this.map = map;
        this.kind = kind;
    }

    @Override
    public final boolean hasNext() {
        // Reads map.count on every call, so entries removed meanwhile are taken into account.
        return this.index < this.map.count;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.canRemove = true;
        int i = this.index++;
        return this.kind == 0 ? this.map.keyAt(i) : this.map.valueAt(i);
    }

    @Override
    public final void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException();
        }
        this.canRemove = false;
        // If next returned slot 2 (index is now 3), remove deletes slot 2 and moves index back to
        // 2, which now holds the entry that shifted down.
        this.map.removeAt(--this.index);
    }
}
