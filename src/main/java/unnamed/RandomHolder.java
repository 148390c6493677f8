/*
 * Gives each thread its own Random, created on that thread's first get.
 */
package unnamed;

import java.util.Random;

/** One java.util.Random per thread. */
public final class RandomHolder extends ThreadLocal {
    @Override
    protected final Object initialValue() {
        return new Random();
    }
}
