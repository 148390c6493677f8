/*
 * Plays both roles of a generated sequence: nextSeed gives the first match, searching from index
 * 0, and invoke steps from one match to the next.
 */
package unnamed;

/**
 * The matches of a Regex in an input, lazily: the first match of the input, then each match's next.
 */
public final class MatchSequence implements NullaryFunction, UnaryFunction {
    public final Regex regex;
    public final CharSequence input;

    public MatchSequence(Regex regex, CharSequence input) {
        this.regex = regex;
        this.input = input;
    }

    /**
     * The successive matches in input, found lazily from the start.
     */
    public static IterableWrapper findAll(Regex regex, CharSequence input) {
        MatchSequence sequence = new MatchSequence(regex, input);
        // The same object is passed to IterableWrapper kind 3 as both the seed and the step
        // function.
        return new IterableWrapper(sequence, sequence, (byte) 3);
    }

    @Override
    public final Object nextSeed() {
        return this.regex.find(this.input, 0);
    }

    @Override
    public final Object invoke(Object match) {
        return ((MatchResultImpl) match).next();
    }
}
