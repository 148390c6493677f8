/*
 * Adapts an object that must be an Iterable, handing out a MultiKindIterator over its iterator.
 */
package unnamed;

import java.util.Iterator;

/** The elements of an Iterable paired with their positions as IndexedValues (kind 0). */
public final class IndexedIterable implements Iterable {
    public final Object source;
    public final byte kind;

    public IndexedIterable(Object source, byte kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        // The cast happens on each call, so a source that is not an Iterable fails here with
        // ClassCastException.
        return new MultiKindIterator(((Iterable) this.source).iterator());
    }
}
