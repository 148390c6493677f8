/*
 * Keeps a set in two parallel arrays, where hashes[i] holds the hash of values[i] for the first
 * size slots and null is stored with hash 0. Lookups go through MiscUtils.indexOfKey. add treats a
 * negative result as the complement of the slot for a new element. add shifts the tail right to
 * open that slot, and removeAt shifts it left to close it. The arrays grow by half when full and
 * shrink when under a third is used, and clear swaps in shared empty arrays. add, addAll and
 * removeAt throw ConcurrentModificationException if size moved while arrays were being replaced or
 * shifted.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Set;

public final class ArraySet implements Collection, Set {
    public int[] hashes;
    public Object[] values;
    public int size;

    /**
     * Removes and returns the element at index, which must be below size, and later elements shift
     * down one slot. Removing the only element goes through clear, which swaps in the shared empty
     * arrays.
     */
    public final Object removeAt(int index) {
            int oldSize = this.size;
            Object[] oldValues = this.values;
            Object removed = oldValues[index];
            if (oldSize <= 1) {
                clear();
                return removed;
            }
            int newSize = oldSize - 1;
            int[] oldHashes = this.hashes;
            // Shrinking needs arrays longer than 8 with fewer than a third of the slots in use.
            // The new capacity is oldSize plus half, or 8 for small sets, so length 30 with
            // oldSize 9 gives 13 slots for the 8 that remain.
            if (oldHashes.length > 8 && oldSize < oldHashes.length / 3) {
                // Shrink the backing arrays when they are mostly empty
                int capacity = oldSize > 8 ? oldSize + (oldSize >> 1) : 8;
                this.hashes = new int[capacity];
                this.values = new Object[capacity];
                // The slots before index are copied into the fresh arrays as they are, and those
                // after it one position lower, which drops the removed entry.
                if (index > 0) {
                    ArrayUtils.copyInto(oldHashes, this.hashes, 0, 0, index);
                    ArrayUtils.copyInto(oldValues, this.values, 0, 0, index);
                }
                if (index < newSize) {
                    ArrayUtils.copyInto(oldHashes, this.hashes, index, index + 1, oldSize);
                    ArrayUtils.copyInto(oldValues, this.values, index, index + 1, oldSize);
                }
            } else {
                // Everything after index moves down one slot in place; removing the last element
                // needs no move.
                if (index < newSize) {
                    ArrayUtils.copyInto(oldHashes, oldHashes, index, index + 1, oldSize);
                    Object[] currentValues = this.values;
                    ArrayUtils.copyInto(currentValues, currentValues, index, index + 1, oldSize);
                }
                // The freed last slot is nulled so the values array keeps no reference to the
                // element that moved out of it; its stale hash lies beyond size.
                this.values[newSize] = null;
            }
            // A size change during the copying ends in ConcurrentModificationException, after the
            // arrays have already been replaced or shifted.
            if (oldSize != this.size) {
                throw new ConcurrentModificationException();
            }
            this.size = newSize;
            return removed;
    }

    /**
     * Adds element unless an equal element is already present, and null is stored with hash 0. A
     * duplicate returns false and leaves the arrays untouched.
     */
    @Override // java.util.Collection, java.util.Set
    public final boolean add(Object element) {
            int hash;
            int index;
            int oldSize = this.size;
            if (element != null) {
                hash = element.hashCode();
                index = MiscUtils.indexOfKey(this, element, hash);
            } else {
                hash = 0;
                index = MiscUtils.indexOfKey(this, null, 0);
            }
            if (index >= 0) {
                return false;
            }
            // A negative index means the element is absent, and its bitwise complement is the slot
            // to insert at: -3 becomes 2.
            int insertAt = ~index;
            int[] oldHashes = this.hashes;
            // A full array grows. Sizes below 4 get 4 slots, sizes 4 to 7 get 8, and 8 or more get
            // half again, so 8 becomes 12 and 12 becomes 18.
            if (oldSize >= oldHashes.length) {
                int capacity = 8;
                if (oldSize >= 8) {
                    capacity = oldSize + (oldSize >> 1);
                } else if (oldSize < 4) {
                    capacity = 4;
                }
                Object[] oldValues = this.values;
                this.hashes = new int[capacity];
                this.values = new Object[capacity];
                if (oldSize != this.size) {
                    throw new ConcurrentModificationException();
                }
                if (this.hashes.length != 0) {
                    ArrayUtils.copyInto(oldHashes, this.hashes, 0, 0, oldHashes.length);
                    ArrayUtils.copyInto(oldValues, this.values, 0, 0, oldValues.length);
                }
            }
            boolean unchanged = false;
            // Entries from insertAt to the end move up one slot to open insertAt; appending at the
            // end moves nothing.
            if (insertAt < oldSize) {
                int[] currentHashes = this.hashes;
                ArrayUtils.copyInto(currentHashes, currentHashes, insertAt + 1, insertAt, oldSize);
                Object[] currentValues = this.values;
                ArrayUtils.copyInto(currentValues, currentValues, insertAt + 1, insertAt, oldSize);
            }
            if (oldSize == this.size) {
                unchanged = true;
            }
            if (unchanged) {
                int[] currentHashes = this.hashes;
                if (insertAt < currentHashes.length) {
                    currentHashes[insertAt] = hash;
                    this.values[insertAt] = element;
                    this.size = oldSize + 1;
                    return true;
                }
            }
            throw new ConcurrentModificationException();
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean addAll(Collection collection) {
            boolean changed;
            // Calling getClass makes a null collection fail with NullPointerException before
            // anything changes.
            collection.getClass();
            // Room is reserved for size plus the incoming count, so the adds below find space
            // without regrowing; duplicates leave some of it unused.
            int capacity = this.size + collection.size();
            int oldSize = this.size;
            int[] oldHashes = this.hashes;
            boolean unchanged = false;
            if (oldHashes.length < capacity) {
                Object[] oldValues = this.values;
                this.hashes = new int[capacity];
                this.values = new Object[capacity];
                if (oldSize > 0) {
                    ArrayUtils.copyInto(oldHashes, this.hashes, 0, 0, oldSize);
                    ArrayUtils.copyInto(oldValues, this.values, 0, 0, this.size);
                }
            }
            if (this.size == oldSize) {
                changed = false;
                unchanged = true;
            } else {
                changed = false;
            }
            if (unchanged) {
                Iterator iterator = collection.iterator();
                while (iterator.hasNext()) {
                    // Each element goes through add, so duplicates are skipped, whether they
                    // repeat within the collection or match this set. changed turns true once any
                    // element is inserted.
                    changed |= add(iterator.next());
                }
                return changed;
            }
            throw new ConcurrentModificationException();
    }

    @Override // java.util.Collection, java.util.Set
    public final void clear() {
            boolean cleared;
            // Only a nonempty set swaps in the shared empty arrays and resets size; clearing an
            // empty set changes nothing.
            int oldSize = this.size;
            if (oldSize != 0) {
                this.hashes = TtmlLyricUtils.EMPTY_INTS;
                this.values = TtmlLyricUtils.EMPTY_OBJECTS;
                this.size = 0;
                oldSize = 0;
            }
            if (oldSize == 0) {
                cleared = true;
            } else {
                cleared = false;
            }
            if (!cleared) {
                throw new ConcurrentModificationException();
            }
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean contains(Object element) {
            int index;
            if (element != null) {
                index = MiscUtils.indexOfKey(this, element, element.hashCode());
            } else {
                index = MiscUtils.indexOfKey(this, null, 0);
            }
            return index >= 0;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean containsAll(Collection collection) {
            // A null collection fails at getClass, and an empty one yields true because the loop
            // finds nothing to reject.
            collection.getClass();
            Iterator iterator = collection.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    return true;
                }
                if (!contains(iterator.next())) {
                    return false;
                }
            }
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Any Set of the same size that contains each stored element counts as equal, whatever
            // its class. A NullPointerException or ClassCastException from its contains means not
            // equal.
            if (!(other instanceof Set)) {
                return false;
            }
            if (this.size != ((Set) other).size()) {
                return false;
            }
            try {
                int count = this.size;
                for (int i = 0; i < count; i++) {
                    if (!((Set) other).contains(this.values[i])) {
                        return false;
                    }
                }
                return true;
            } catch (NullPointerException e) {
                return false;
            } catch (ClassCastException e) {
                return false;
            }
    }

    @Override // java.util.Collection, java.util.Set
    public final int hashCode() {
            // Summing the stored hashes, with null as 0 and overflow wrapping, gives the same
            // value as summing each element's hashCode, so equal sets of other classes hash alike.
            int[] currentHashes = this.hashes;
            int count = this.size;
            int total = 0;
            for (int i = 0; i < count; i++) {
                total += currentHashes[i];
            }
            return total;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean isEmpty() {
            return this.size <= 0;
    }

    @Override // java.util.Collection, java.util.Set
    public final Iterator iterator() {
            return new ArraySetIterator(this);
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean remove(Object element) {
            int index;
            if (element != null) {
                index = MiscUtils.indexOfKey(this, element, element.hashCode());
            } else {
                index = MiscUtils.indexOfKey(this, null, 0);
            }
            if (index >= 0) {
                removeAt(index);
                return true;
            }
            return false;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean removeAll(Collection collection) {
            collection.getClass();
            boolean changed = false;
            // changed turns true once any element is removed; elements absent from this set are
            // ignored.
            for (Object element : collection) {
                changed |= remove(element);
            }
            return changed;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean retainAll(Collection collection) {
            collection.getClass();
            boolean changed = false;
            // Walking from the last index down means removeAt only shifts elements already
            // visited, so none is skipped. Each element for which CollectionUtils.contains reports
            // false is removed.
            for (int i = this.size - 1; -1 < i; i--) {
                if (!CollectionUtils.contains(collection, this.values[i])) {
                    removeAt(i);
                    changed = true;
                }
            }
            return changed;
    }

    @Override // java.util.Collection, java.util.Set
    public final int size() {
            return this.size;
    }

    @Override // java.util.Collection, java.util.Set
    public final Object[] toArray(Object[] array) {
            array.getClass();
            int count = this.size;
            // A too-small array is replaced by a new one of the same component type and exact
            // size. A larger one gets null just after the last copied element, so size 2 into
            // length 5 sets slot 2 to null.
            if (array.length < count) {
                array = (Object[]) Array.newInstance(array.getClass().getComponentType(), count);
            } else if (array.length > count) {
                array[count] = null;
            }
            ArrayUtils.copyInto(this.values, array, 0, 0, this.size);
            return array;
    }

    @Override
    public final String toString() {
            if (isEmpty()) {
                return "{}";
            }
            StringBuilder sb = new StringBuilder(this.size * 14);
            sb.append('{');
            int count = this.size;
            for (int i = 0; i < count; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                Object element = this.values[i];
                // A set stored inside itself prints as (this Set) instead of recursing into its
                // own toString.
                if (element != this) {
                    sb.append(element);
                } else {
                    sb.append("(this Set)");
                }
            }
            sb.append('}');
            return sb.toString();
    }

    @Override // java.util.Collection, java.util.Set
    public final Object[] toArray() {
            return ArrayUtils.copyOfRange(this.values, 0, this.size);
    }
}
