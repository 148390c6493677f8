/*
 * Stores objects in slots addressed by index over an AtomicReferenceArray. Reads past the end
 * return null, and a write past the end copies the old slots into a larger array before swapping
 * the volatile field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A growable array backed by an {@link AtomicReferenceArray}; writes past the end
 * replace the backing array with a larger copy.
 */
public final class AtomicGrowableArray {
    private volatile AtomicReferenceArray<Object> array;

    public AtomicGrowableArray(int capacity) {
        this.array = new AtomicReferenceArray<>(capacity);
    }

    public final int size() {
        return this.array.length();
    }

    public final Object get(int i) {
        // The field is read once into a local so that the length check and the access use the same
        // array even if set swaps it meanwhile.
        AtomicReferenceArray<Object> array = this.array;
        if (i < array.length()) {
            return array.get(i);
        }
        return null;
    }

    public final void set(int i, Holder holder) {
        AtomicReferenceArray<Object> array = this.array;
        int length = array.length();
        if (i < length) {
            array.set(i, holder);
            return;
        }
        // The new length is the larger of i + 1 and twice the old length: length 4 and i = 5 give
        // 8, while length 0 and i = 0 give 1.
        int newLength = i + 1;
        int doubled = length << 1;
        if (newLength <= doubled) {
            newLength = doubled;
        }
        AtomicReferenceArray<Object> grown = new AtomicReferenceArray<>(newLength);
        for (int k = 0; k < length; k++) {
            grown.set(k, array.get(k));
        }
        grown.set(i, holder);
        this.array = grown;
    }
}
