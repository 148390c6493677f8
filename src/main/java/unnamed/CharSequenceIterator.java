/*
 * Splits text lazily. hasNext asks the finder for the next delimiter from searchFrom and caches
 * the piece before it in next; next hands that piece out and clears the cache. start marks where
 * the current piece begins, and after the last delimiter a final piece runs to the end of the
 * text.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Yields the IntRange of each part of source.source between the delimiters found by
 * source.config, which takes (text, from) and answers a Pair (index, length) or null.
 */
public final class CharSequenceIterator implements Iterator {
    public final IterableWrapper source;
    public int start;
    public int searchFrom;
    public IntRange next;

    public CharSequenceIterator(IterableWrapper source) {
        this.source = source;
    }

    @Override
    public final boolean hasNext() {
        CharSequence text = (CharSequence) this.source.source;
        // searchFrom past the end means the final piece was already produced, so iteration stops.
        if (this.next == null && this.searchFrom <= text.length()) {
            Pair match = (Pair) ((BinaryFunction) this.source.config).apply(text, this.searchFrom);
            if (match == null) {
                // With no more delimiters, the rest of the text is the last piece, and searchFrom
                // is moved past the end.
                this.next = new IntRange(this.start, text.length() - 1, 1);
                this.searchFrom = text.length() + 1;
            } else {
                int index = (Integer) match.first;
                int length = (Integer) match.second;
                // For "a,b" with a match at 1 of length 1, this yields 0..0, and the next search
                // starts at 2 and yields 2..2. A delimiter at start gives the empty range
                // start..start-1.
                this.next = new IntRange(this.start, index - 1, 1);
                this.start = index + length;
                // An empty delimiter moves the search on by one so that it ends.
                this.searchFrom = this.start + (length == 0 ? 1 : 0);
            }
        }
        return this.next != null;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        IntRange range = this.next;
        this.next = null;
        return range;
    }
}
