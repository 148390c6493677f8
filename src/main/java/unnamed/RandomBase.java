/*
 * Defines an abstract random source with a shared default. nextInt delegates to whatever Random
 * the subclass supplies.
 */
package unnamed;

import java.util.Random;

/** A source of random numbers; DEFAULT draws from a java.util.Random per thread. */
public abstract class RandomBase {
    public static final RandomBase DEFAULT = new RandomProvider();

    public abstract Random getRandom();

    /** A number from 0 (inclusive) to until (exclusive). */
    public final int nextInt(int until) {
        // until must be positive; java.util.Random throws IllegalArgumentException for zero or
        // less.
        return getRandom().nextInt(until);
    }
}
