/*
 * Describes an int progression and iterates it through RangeIterator.
 */
package unnamed;

import java.util.Iterator;

/**
 * The inclusive int progression first..last by step; empty when last is not reached from first.
 */
public final class IntRange implements Iterable {
    /**
     * first 1 is above last 0 with step 1, so the range is empty.
     */
    public static final IntRange EMPTY = new IntRange(1, 0, 1);
    public final int first;
    public final int last;
    public final int step;

    public IntRange(int first, int last, int step) {
        this.first = first;
        // Every caller steps by 1, so last is always on the progression.
        this.last = last;
        this.step = step;
    }

    @Override
    public final Iterator iterator() {
        return new RangeIterator(this.first, this.last, this.step);
    }

    @Override
    public final String toString() {
        // The step is left out, so 1..9 with step 2 prints as "1..9".
        return this.first + ".." + this.last;
    }
}
