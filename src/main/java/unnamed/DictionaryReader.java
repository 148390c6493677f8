/*
 * Decodes the whole dictionary from one byte array in a single forward pass; the stream has no
 * section markers, so the three sections must be read in exactly the order they were written.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Reads romanization/pinyin.bin, written by romanization/pinyin_bin.py in DataOutput order:
 * int R, then R times (UTF reading, int n, n code points); int V, then V times (code point,
 * variant code point); int P, then P times (UTF phrase, UTF space-separated readings).
 */
public abstract class DictionaryReader {

    public static final Dictionary read(byte[] bytes) throws IOException {
        // A truncated array makes the next read throw EOFException.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        HashMap readings = new HashMap();
        // Each reading is shared by every code point listed after it; a later entry for the same
        // code point replaces the earlier reading, and likewise a repeated variant keeps only the
        // last.
        for (int r = in.readInt(); r > 0; r--) {
            String reading = in.readUTF();
            for (int n = in.readInt(); n > 0; n--) {
                readings.put(in.readInt(), reading);
            }
        }
        HashMap variants = new HashMap();
        for (int n = in.readInt(); n > 0; n--) {
            variants.put(in.readInt(), in.readInt());
        }
        HashMap phrases = new HashMap();
        HashMap phraseLengths = new HashMap();
        for (int n = in.readInt(); n > 0; n--) {
            String phrase = in.readUTF();
            phrases.put(phrase, in.readUTF());
            // Keeps the longest phrase per first code point, counted in code points rather than
            // chars: two phrases of 2 and 4 code points with the same start leave 4 in the map.
            phraseLengths.merge(phrase.codePointAt(0), phrase.codePointCount(0, phrase.length()), (a, b) -> Math.max((Integer) a, (Integer) b));
        }
        return new Dictionary(readings, variants, phraseLengths, phrases);
    }
}
