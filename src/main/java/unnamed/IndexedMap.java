/*
 * Stores a small map as two parallel arrays with linear lookup; slot i of keys belongs to slot i
 * of values.
 */
package unnamed;

import java.util.Collection;
import java.util.Objects;

/** Map kept in insertion order in two parallel arrays; the first count slots are in use. */
public final class IndexedMap {
    public Object[] keys = new Object[0];
    public Object[] values = new Object[0];
    /**
     * Number of slots in use; the arrays may be longer, and slots from count on are unused.
     */
    public int count;

    /**
     * Compares with Objects.equals, so a null key matches a stored null key; the cost is linear in
     * count.
     */
    public final int indexOfKey(Object key) {
        for (int i = 0; i < this.count; i++) {
            if (Objects.equals(key, this.keys[i])) {
                return i;
            }
        }
        return -1;
    }

    public final boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    /**
     * An empty collection gives true.
     */
    public final boolean containsAllKeys(Collection collection) {
        for (Object key : collection) {
            if (!containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    public final Object keyAt(int index) {
        return this.keys[index];
    }

    public final Object valueAt(int index) {
        return this.values[index];
    }

    public final Object setValueAt(int index, Object value) {
        Object old = this.values[index];
        this.values[index] = value;
        return old;
    }

    /** Later entries move down one slot. */
    public final Object removeAt(int index) {
        Object old = this.values[index];
        // With count 3 and index 0, two entries move down a slot.
        System.arraycopy(this.keys, index + 1, this.keys, index, this.count - index - 1);
        System.arraycopy(this.values, index + 1, this.values, index, this.count - index - 1);
        this.count--;
        // The freed last slot is nulled so the arrays keep no reference to the removed entry.
        this.keys[this.count] = null;
        this.values[this.count] = null;
        return old;
    }

    public final Object removeKey(Object key) {
        int index = indexOfKey(key);
        // A missing key gives null, which cannot be told apart from a stored null value.
        return index >= 0 ? removeAt(index) : null;
    }

    public final boolean isEmpty() {
        return this.count == 0;
    }

    public final void clear() {
        // The arrays are replaced, not just zeroed, so their old storage is released.
        this.keys = new Object[0];
        this.values = new Object[0];
        this.count = 0;
    }
}
