/*
 * A read-only list base. It sets AbstractList's modCount from the constructor, exposes size as
 * getSize and iterates with a MultiKindIterator of kind 0.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;

/**
 * Read-only list base: subclasses give size and get.
 */
public abstract class BaseList extends AbstractList {

    /**
     * modCount is the only state a subclass passes up.
     */
    public BaseList(int modCount) {
        this.modCount = modCount;
    }

    public final int getSize() {
        return size();
    }

    @Override
    public Iterator iterator() {
        return new MultiKindIterator(this, (byte) 0);
    }
}
