/*
 * Accumulates text in buffer, with length marking the used prefix; toString copies only that
 * prefix. buffer must be set before the first write.
 */
package unnamed;

/**
 * The growing char buffer that JSON text is written into; its array goes back to the pool on
 * release.
 */
public final class CharBufferWriter {
    public char[] buffer;
    public int length;

    /**
     * Makes room for additional chars after oldSize, at least doubling the array when it grows.
     */
    public final void ensureCapacity(int oldSize, int additional) {
        int newSize = oldSize + additional;
        if (this.buffer.length <= newSize) {
            // Grows to the larger of the needed size and twice oldSize, so a 16-char buffer
            // holding 10 grows to 30 for 20 more chars and to 20 for 10 more. A needed size equal
            // to the length also counts as full.
            this.buffer = java.util.Arrays.copyOf(this.buffer, Math.max(newSize, oldSize * 2));
        }
    }

    public final void write(String text) {
        int count = text.length();
        ensureCapacity(this.length, count);
        text.getChars(0, count, this.buffer, this.length);
        this.length += count;
    }

    public final void release() {
        // After release the pool may hand the array to another user, so this writer must not be
        // written again.
        CharBufferPool.INSTANCE.release(this.buffer);
    }

    @Override
    public final String toString() {
        return new String(this.buffer, 0, this.length);
    }
}
