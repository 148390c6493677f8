package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A growable array backed by an {@link AtomicReferenceArray}; writes past the end
 * replace the backing array with a larger copy.
 */
public final class AtomicGrowableArray {
    /**
     * Volatile, so readers see the replacement array once growth publishes it.
     */
    private volatile AtomicReferenceArray<Object> array;

    public AtomicGrowableArray(int capacity) {
        this.array = new AtomicReferenceArray<>(capacity);
    }

    public final int size() {
        return this.array.length();
    }

    public final Object get(int i) {
        AtomicReferenceArray<Object> array = this.array;
        // Indexes past the current length read as null instead of throwing. A negative index still
        // throws.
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
        int i2 = i + 1;
        // New length is max(i + 1, 2 * length); e.g. length 4: set(5) gives 8, set(9) gives 10,
        // and length 0 with set(0) gives 1.
        int i3 = length << 1;
        if (i2 <= i3) {
            i2 = i3;
        }
        AtomicReferenceArray<Object> atomicReferenceArray2 = new AtomicReferenceArray<>(i2);
        for (int i4 = 0; i4 < length; i4++) {
            atomicReferenceArray2.set(i4, array.get(i4));
        }
        atomicReferenceArray2.set(i, holder);
        // The copy is filled before it is published, so readers never see a partly copied array.
        this.array = atomicReferenceArray2;
    }
}
