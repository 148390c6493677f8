/*
 * Iterates an ArraySet by index into its values array. hasNext re-reads size each time, so
 * removals made through this iterator stay in step.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks an ArraySet by slot; remove drops the element just returned. */
public final class ArraySetIterator implements Iterator {
    public final ArraySet set;
    public int index;
    public boolean canRemove;

    public ArraySetIterator(ArraySet set) {
        this.set = set;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.set.size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.canRemove = true;
        return this.set.values[this.index++];
    }

    @Override
    public final void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException();
        }
        this.canRemove = false;
        // Steps index back to the slot just returned and removes that slot. Clearing canRemove
        // makes a second remove without a call to next throw IllegalStateException.
        this.set.removeAt(--this.index);
    }
}
