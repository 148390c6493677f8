package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator over an inclusive integer progression with a signed step.
 */
public final class RangeIterator implements Iterator {

    /**
     * Signed step applied to the iterator after each call to {@link #nextInt()}.
     */
    public final int step;

    /**
     * Last value of the progression. Once {@link #nextInt()} produces this
     * value the iterator has been exhausted.
     */
    public final int last;

    /**
     * Indicates whether the iterator still has a value to yield.
     */
    public boolean remaining;

    /**
     * Next value that will be returned by {@link #nextInt()}.
     */
    public int next;

    /**
     * Creates an iterator for the inclusive progression {@code [start, end]}
     * with the provided signed {@code step}. The {@code remaining} flag is
     * pre-computed so empty progressions terminate immediately.
     */
    public RangeIterator(int start, int end, int step) {
        this.step = step;
        this.last = end;
        // A step of zero takes the descending test, so it counts as non-empty only when start >=
        // end.
        this.remaining = (step > 0) ? (start <= end) : (start >= end);
        // An empty progression parks next at end, so the first nextInt() finds value == last with
        // remaining false and throws.
        this.next = this.remaining ? start : end;
    }

    @Override
    public final boolean hasNext() {
        return this.remaining;
    }

    @Override
    public final Object next() {
        return Integer.valueOf(this.nextInt());
    }

    /**
     * Returns the next value and updates the iterator state. Used internally by
     * {@link #next()} and exposed publicly for code that prefers primitive
     * access.
     */
    public final int nextInt() {
        int value = this.next;
        // Exhaustion is found only by equality, so end must be reachable from start in whole
        // steps; e.g. start 0, end 6, step 3 yields 0, 3, 6.
        if (value == this.last) {
            // After the last value, next stays at last, so every further call throws.
            if (!this.remaining) {
                throw new NoSuchElementException();
            }
            // Mark the iterator as exhausted but still deliver the last value.
            this.remaining = false;
        } else {
            // Advance to the next step.
            this.next = value + this.step;
        }
        return value;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
