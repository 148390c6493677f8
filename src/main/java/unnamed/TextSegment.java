/*
 * Holds one string, set at construction and never changed afterwards.
 */
package unnamed;

/**
 * A piece of text collected for TaggedFunction kind 1, which hands them out in order.
 */
public final class TextSegment {
    public final String text;

    public TextSegment(String text) {
        this.text = text;
    }
}
