/*
 * A word under construction. Start and text are fixed, and end is filled in later.
 */
package unnamed;

/** A word being collected from a word tag; its end is set when the next word or tag closes it. */
public final class MutableWord {
    public final long start;
    /**
     * Boxed so that null can mark an end that is not known yet.
     */
    public Long end;
    public final String text;

    public MutableWord(long start, String text) {
        this.start = start;
        this.text = text;
    }
}
