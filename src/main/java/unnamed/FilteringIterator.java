/*
 * Yields, lazily, only those elements of the source's ElementSource that the source's config
 * function maps to true. state -1 means nothing has been looked ahead yet, 1 means next holds a
 * match, and 0 means the underlying iterator is used up.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteringIterator implements Iterator {
    public final Iterator iterator;
    public int state;
    public Object next;
    public final IterableWrapper source;

    public FilteringIterator(IterableWrapper sequence) {
        this.source = sequence;
        this.iterator = ((ElementSource) sequence.source).iterator();
        this.state = -1;
    }

    /**
     * Pulls from the underlying iterator until an element passes and parks it in next; elements
     * that fail are consumed for good.
     */
    public final void advance() {
        while (this.iterator.hasNext()) {
            Object element = this.iterator.next();
            if (((Boolean) ((UnaryFunction) this.source.config).invoke(element)).booleanValue()) {
                this.next = element;
                this.state = 1;
                return;
            }
        }
        this.state = 0;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        if (this.state == -1) {
            advance();
        }
        if (this.state == 1) {
            return true;
        }
        return false;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (this.state == -1) {
            advance();
        }
        if (this.state == 0) {
            throw new NoSuchElementException();
        }
        // Handing out the element clears the lookahead and resets state to -1, so the following
        // call fetches afresh.
        Object result = this.next;
        this.next = null;
        this.state = -1;
        return result;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
