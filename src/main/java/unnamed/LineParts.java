/*
 * Carries one line's text pieces in final fields set once by the constructor; the word lists are
 * raw List types, so their element type is not checked here.
 */
package unnamed;

import java.util.List;

/**
 * The parts of one TTML line before timing: main text and words, alternate (translated) text and
 * words, roma text and words, background words and background text.
 */
public final class LineParts {
    public final String text;
    /**
     * The passed list itself is stored, not a copy, so later changes to it show through.
     */
    public final List words;
    public final String altText;
    public final List altWords;
    public final String roma;
    public final List romaWords;
    public final List extraWords;
    public final String subText;

    public LineParts(String text, List words, String altText, List altWords, String roma, List romaWords, List extraWords, String subText) {
        this.text = text;
        this.words = words;
        this.altText = altText;
        this.altWords = altWords;
        this.roma = roma;
        this.romaWords = romaWords;
        this.extraWords = extraWords;
        this.subText = subText;
    }
}
