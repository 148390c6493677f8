/*
 * A process-wide pool of released char arrays; totalSize tracks how many chars it holds.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * Keeps released char buffers for reuse, up to a total of 2M chars.
 */
public final class CharBufferPool {
    public static final CharBufferPool INSTANCE = new CharBufferPool();
    public final ArrayDeque arrays = new ArrayDeque();
    public int totalSize;

    public final void release(char[] array) {
        synchronized (this) {
            // An array that would bring the total to 2,097,152 chars or more is dropped rather
            // than pooled. For example, with 2,000,000 chars held, a 100,000-char array is
            // refused.
            if (this.totalSize + array.length < 2 * 1024 * 1024) {
                this.totalSize += array.length;
                this.arrays.addLast(array);
            }
        }
    }
}
