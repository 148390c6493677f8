/*
 * Keeps list elements at the front of an Object array, with size counting the used slots, and
 * grows the array by half when an insert needs room. Every insert goes through growFor, which
 * enlarges the array, opens a gap at the index and raises size. Every removal shifts the tail down
 * and nulls the freed slots, so the slots from size to the array's end stay null. The public List
 * mutators call checkMutable before bounds checks and before bumping the inherited modCount.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * Array-backed mutable list; the shared {@link #EMPTY_LIST} instance is read-only.
 */
public final class ArrayBackedList extends AbstractListBase implements RandomAccess, Serializable {
    public static final ArrayBackedList EMPTY_LIST;
    public int size;
    public boolean readOnly;
    /**
     * Backing store, replaced by a larger copy when growFor runs out of room; only indexes below
     * size hold elements.
     */
    public Object[] elements;

    static {
        ArrayBackedList list = new ArrayBackedList(0);
        // Set after construction because the constructor takes no flag; from here on add, set,
        // remove, clear, removeAll and retainAll on this shared instance throw
        // UnsupportedOperationException.
        list.readOnly = true;
        EMPTY_LIST = list;
    }

    public ArrayBackedList(int capacity) {
        super(0);
        if (capacity < 0) {
            ErrorReporter.throwIllegalArgument("capacity must be non-negative.");
            // Reached only if the reporter returns; throwing null then raises
            // NullPointerException, so no list is ever built with a negative capacity.
            throw null;
        }
        this.elements = new Object[capacity];
    }

    public static final int getModCount(ArrayBackedList list) {
        return list.modCount;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final void add(int index, Object element) {
        checkMutable();
        int size = this.size;
        // An index equal to size is accepted and appends; with size 3, indexes 0 through 3 pass.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(StringUtils.concatMixed("index: ", index, ", size: ", size));
        }
        modCount++;
        // growFor moves the elements at index and after up by one and raises size, leaving slot
        // index free for the write below.
        growFor(index, 1);
        this.elements[index] = element;
    }

    @Override
    public final boolean addAll(int index, Collection elements) {
        elements.getClass();
        checkMutable();
        int size = this.size;
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(StringUtils.concatMixed("index: ", index, ", size: ", size));
        }
        // The count is read once, and insertAll then pulls exactly that many elements from the
        // iterator. An empty collection returns false but still increments modCount inside
        // insertAll.
        int numElements = elements.size();
        insertAll(index, elements, numElements);
        return numElements > 0;
    }

    @Override
    public final Object removeItemAt(int index) {
        checkMutable();
        int size = this.size;
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(StringUtils.concatMixed("index: ", index, ", size: ", size));
        }
        return removeAt(index);
    }

    @Override
    public final void clear() {
        checkMutable();
        removeRangeInternal(0, this.size);
    }

    /**
     * Does no mutability or bounds check, so the caller must ensure 0 <= index <= size and an
     * iterator that yields at least n elements.
     */
    public final void insertAll(int index, Collection elements, int n) {
        modCount++;
        growFor(index, n);
        Iterator iterator = elements.iterator();
        for (int i = 0; i < n; i++) {
            this.elements[index + i] = iterator.next();
        }
    }

    public final void insertElement(int index, Object value) {
        modCount++;
        growFor(index, 1);
        this.elements[index] = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (other != this) {
            // Any List with the same size and pairwise equal elements, compared with
            // ObjectUtils.areEqual in index order, counts as equal whatever its class.
            if (other instanceof List) {
                List list = (List) other;
                Object[] array = this.elements;
                int count = this.size;
                if (count == list.size()) {
                    for (int i = 0; i < count; i++) {
                        if (!ObjectUtils.areEqual(array[i], list.get(i))) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final void checkMutable() {
        if (this.readOnly) {
            throw new UnsupportedOperationException();
        }
    }

    // Makes room for n elements at index, growing the array by half when it is full.
    public final void growFor(int index, int n) {
        // newLen is the size after the insert; a negative value means size + n overflowed int, and
        // that is reported as OutOfMemoryError.
        int newLen = this.size + n;
        if (newLen < 0) {
            throw new OutOfMemoryError();
        }
        Object[] array = this.elements;
        if (newLen > array.length) {
            int length = array.length;
            // Grows by half: length 10 gives 15. If that is still too small, newLen is used
            // instead, so length 10 with size 10 and n = 20 gives 30.
            int newCapacity = length + (length >> 1);
            if (newCapacity - newLen < 0) {
                newCapacity = newLen;
            }
            // Capacity is capped at 2147483639, Integer.MAX_VALUE minus 8, unless newLen itself is
            // larger, in which case Integer.MAX_VALUE is requested.
            if (newCapacity - 2147483639 > 0) {
                if (newLen > 2147483639) {
                    newCapacity = Integer.MAX_VALUE;
                } else {
                    newCapacity = 2147483639;
                }
            }
            array = Arrays.copyOf(array, newCapacity);
            this.elements = array;
        }
        // Runs whether or not the array grew: it opens the n slots starting at index that the
        // caller fills, then size is raised to cover them.
        ArrayUtils.copyInto(array, array, index + n, index, this.size);
        this.size += n;
    }

    @Override
    public final Object get(int index) {
        int size = this.size;
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(StringUtils.concatMixed("index: ", index, ", size: ", size));
        }
        return this.elements[index];
    }

    public final Object removeAt(int index) {
        modCount++;
        Object[] array = this.elements;
        Object result = array[index];
        ArrayUtils.copyInto(array, array, index, index + 1, this.size);
        // After the shift the last used slot repeats its neighbour; clearing it keeps the slots
        // past size null and drops the reference.
        this.elements[this.size - 1] = null;
        this.size--;
        return result;
    }

    @Override
    public final int hashCode() {
        Object[] array = this.elements;
        int count = this.size;
        // Applies the java.util.List hash formula, so the result matches any other List holding
        // equal elements in the same order.
        int result = 1;
        for (int i = 0; i < count; i++) {
            Object element = array[i];
            result = result * 31 + (element != null ? element.hashCode() : 0);
        }
        return result;
    }

    // Removes count elements starting at fromIndex.
    public final void removeRangeInternal(int fromIndex, int count) {
        if (count > 0) {
            modCount++;
        }
        Object[] array = this.elements;
        // Example: size 5, fromIndex 1, count 2 moves elements 3 and 4 down to slots 1 and 2,
        // nulls slots 3 and 4 and sets size to 3. A count of 0 leaves contents and modCount
        // unchanged.
        ArrayUtils.copyInto(array, array, fromIndex, fromIndex + count, this.size);
        Object[] shifted = this.elements;
        int oldSize = this.size;
        Arrays.fill(shifted, oldSize - count, oldSize, null);
        this.size -= count;
    }

    @Override
    public final int indexOf(Object element) {
        for (int i = 0; i < this.size; i++) {
            if (ObjectUtils.areEqual(this.elements[i], element)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final boolean isEmpty() {
        return this.size == 0;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    // Keeps the elements of the range whose membership in the collection equals retain;
    // returns how many were removed.
    public final int batchRemove(int fromIndex, int count, Collection elements, boolean retain) {
        // kept doubles as the write position, so matching elements are compacted toward fromIndex
        // in their original order while i reads ahead.
        int kept = 0;
        for (int i = 0; i < count; i++) {
            int index = fromIndex + i;
            if (elements.contains(this.elements[index]) == retain) {
                Object[] array = this.elements;
                array[kept + fromIndex] = array[index];
                kept++;
            }
        }
        Object[] array = this.elements;
        int removed = count - kept;
        // Elements after the range slide down over the removed slots. Example: [a, b, c, d] with
        // {b, d} and retain false keeps a and c in slots 0 and 1, removes 2, nulls slots 2 and 3
        // and leaves size 2.
        ArrayUtils.copyInto(array, array, fromIndex + kept, count + fromIndex, this.size);
        Object[] shifted = this.elements;
        int oldSize = this.size;
        Arrays.fill(shifted, oldSize - removed, oldSize, null);
        // modCount moves only when something was removed, so a removeAll or retainAll that changes
        // nothing returns false and leaves it unchanged.
        if (removed > 0) {
            modCount++;
        }
        this.size -= removed;
        return removed;
    }

    @Override
    public final int lastIndexOf(Object element) {
        for (int i = this.size - 1; i >= 0; i--) {
            if (ObjectUtils.areEqual(this.elements[i], element)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator(int index) {
        int size = this.size;
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(StringUtils.concatMixed("index: ", index, ", size: ", size));
        }
        return super.listIterator(index);
    }

    @Override
    public final boolean remove(Object element) {
        checkMutable();
        int index = indexOf(element);
        if (index >= 0) {
            removeItemAt(index);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection elements) {
        elements.getClass();
        checkMutable();
        return batchRemove(0, this.size, elements, false) > 0;
    }

    @Override
    public final boolean retainAll(Collection elements) {
        elements.getClass();
        checkMutable();
        return batchRemove(0, this.size, elements, true) > 0;
    }

    @Override
    public final Object set(int index, Object value) {
        checkMutable();
        int size = this.size;
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(StringUtils.concatMixed("index: ", index, ", size: ", size));
        }
        Object[] array = this.elements;
        Object previous = array[index];
        array[index] = value;
        return previous;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        CommonUtils.checkRange(fromIndex, toIndex, this.size);
        // A view through this list's own get, set, add and remove.
        return super.subList(fromIndex, toIndex);
    }

    @Override
    public final Object[] toArray(Object[] array) {
        array.getClass();
        int length = array.length;
        int count = this.size;
        Object[] source = this.elements;
        if (length < count) {
            // If the given array is too small, a new array of its runtime type holding exactly
            // size elements is returned and the argument is not written.
            return Arrays.copyOfRange(source, 0, count, array.getClass());
        }
        ArrayUtils.copyInto(source, array, 0, 0, count);
        int size = this.size;
        if (size < array.length) {
            array[size] = null;
        }
        return array;
    }

    @Override
    public final String toString() {
        return super.toString();
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final Object[] toArray() {
        return ArrayUtils.copyOfRange(this.elements, 0, this.size);
    }

    @Override
    public final boolean add(Object element) {
        checkMutable();
        int newIndex = this.size;
        modCount++;
        growFor(newIndex, 1);
        this.elements[newIndex] = element;
        return true;
    }

    @Override
    public final boolean addAll(Collection elements) {
        elements.getClass();
        checkMutable();
        int numElements = elements.size();
        insertAll(this.size, elements, numElements);
        return numElements > 0;
    }
}
