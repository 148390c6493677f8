/*
 * Adapts java.util.AbstractList for subclasses that supply getSize and removeItemAt. size and
 * remove(int) are final and only forward to them, so subclasses change behaviour through the
 * abstract methods.
 */
package unnamed;

import java.util.AbstractList;

/** A mutable list whose size and removal by index subclasses give as getSize and removeItemAt. */
public abstract class AbstractListBase extends AbstractList {
    protected AbstractListBase(int modCount) {
        // Sets AbstractList's inherited modCount, which its iterators compare against to detect
        // concurrent changes.
        this.modCount = modCount;
    }

    public abstract int getSize();

    public abstract Object removeItemAt(int index);

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public final Object remove(int index) {
        return removeItemAt(index);
    }
}
