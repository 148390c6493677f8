/*
 * An immutable value compared, hashed and printed on all six fields.
 */
package unnamed;

import java.util.List;

/**
 * A translation or transliteration of a TTML line: its text, xml:lang, type ("replacement",
 * "subtitle" ...), whether it was made automatically, its words and its background words.
 */
public final class TextVariant {
    public final String text;
    public final String language;
    public final String type;
    public final boolean automaticallyCreated;
    public final List words;
    public final List backgroundWords;

    public TextVariant(String text, String language, String type, boolean automaticallyCreated, List words, List backgroundWords) {
        this.text = text;
        this.language = language;
        this.type = type;
        this.automaticallyCreated = automaticallyCreated;
        this.words = words;
        this.backgroundWords = backgroundWords;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TextVariant)) {
            return false;
        }
        TextVariant that = (TextVariant) other;
        // text, words and backgroundWords are compared by calling equals on them, so they must be
        // non-null; language and type may be null. The word lists compare element by element in
        // order, so the same words in another order make variants unequal.
        return this.text.equals(that.text) && ObjectUtils.areEqual(this.language, that.language) && ObjectUtils.areEqual(this.type, that.type)
                && this.automaticallyCreated == that.automaticallyCreated && this.words.equals(that.words) && this.backgroundWords.equals(that.backgroundWords);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields, with automaticallyCreated boxed, so variants equal under
        // equals hash alike.
        return java.util.Objects.hash(this.text, this.language, this.type, this.automaticallyCreated, this.words, this.backgroundWords);
    }

    @Override
    public String toString() {
        // Prints every field, with lists rendered through their own toString.
        return "TextVariant(text=" + this.text + ", language=" + this.language + ", type=" + this.type + ", automaticallyCreated=" + this.automaticallyCreated + ", words=" + this.words
                + ", backgroundWords=" + this.backgroundWords + ")";
    }
}
