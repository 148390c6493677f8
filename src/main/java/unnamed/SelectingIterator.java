/*
 * Flattens a source into one iteration: each outer element is mapped by source.config,
 * DefaultSelector turns the result into an iterator, and that group is drained before the next
 * outer element is mapped.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Yields, in order, the elements of each group that source.config makes from an element of
 * source.source.
 */
public final class SelectingIterator implements Iterator {
    public final Iterator iterator;
    public final IterableWrapper source;
    public Iterator group;

    public SelectingIterator(IterableWrapper source) {
        this.source = source;
        this.iterator = ((ElementSource) source.source).iterator();
    }

    @Override
    public final boolean hasNext() {
        // The loop skips empty groups, so an outer element that maps to nothing yields no
        // elements.
        while (this.group == null || !this.group.hasNext()) {
            if (!this.iterator.hasNext()) {
                return false;
            }
            Object elements = ((UnaryFunction) this.source.config).invoke(this.iterator.next());
            this.group = (Iterator) DefaultSelector.INSTANCE.invoke(elements);
        }
        return true;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return this.group.next();
    }
}
