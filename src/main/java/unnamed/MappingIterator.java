/*
 * Transforms elements lazily, one at a time: hasNext delegates, and next pulls one element and
 * converts it.
 */
package unnamed;

import java.util.Iterator;

/**
 * Yields source.config applied to each element of source.source.
 */
public final class MappingIterator implements Iterator {
    public final Iterator iterator;
    public final IterableWrapper source;

    public MappingIterator(IterableWrapper source) {
        this.source = source;
        // source.source must be an ElementSource and source.config a UnaryFunction, or the casts
        // throw.
        this.iterator = ((ElementSource) source.source).iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return ((UnaryFunction) this.source.config).invoke(this.iterator.next());
    }
}
