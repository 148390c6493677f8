/*
 * A ListIterator over a BaseList that can move both ways but refuses add and set with
 * UnsupportedOperationException. The cursor is the inherited position field, set by the
 * constructor and moved back by previous.
 */
package unnamed;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ReadOnlyListIterator extends MultiKindIterator implements ListIterator {

    public final BaseList list;

    @Override
    public final void add(Object o) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public final int nextIndex() {
        return position;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Decrements before reading: at position 3 of a three-element list, previous returns
        // element 2 and leaves position at 2.
        int previousIndex = --position;
        return list.get(previousIndex);
    }

    @Override
    public final int previousIndex() {
        // Returns -1 at the start of the list.
        return position - 1;
    }

    @Override
    public final void set(Object o) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public ReadOnlyListIterator(BaseList list, int index) {
        super(list, (byte) 0);
        this.list = list;
        int size = list.getSize();
        // index equal to size is allowed and places the cursor after the last element.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(StringUtils.concatMixed("index: ", index, ", size: ", size));
        }
        this.position = index;
    }
}
