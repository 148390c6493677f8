/*
 * Measures output size without storing anything: a single-byte write adds one, and an array write
 * adds len and ignores the bytes and the offset.
 */
package unnamed;

import java.io.OutputStream;

/** Discards what is written and counts the bytes. */
public final class ByteCountingStream extends OutputStream {
    public long count;

    @Override
    public final void write(int b) {
        this.count++;
    }

    @Override
    public final void write(byte[] b, int off, int len) {
        this.count += len;
    }
}
