/*
 * Immutable value for one timed cue: identifying text, start and end times, and four lists, two of
 * which getText and getSubText join into strings. equals, hashCode and toString cover all eight
 * fields, so two entries are equal only when every list matches element by element.
 */
package unnamed;

import java.util.List;

/**
 * A TTML p: its itunes:key, its agent, its times, its LyricsWords, the words of its background
 * span, and its translations and transliterations as TextVariants.
 */
public final class CueEntry {
    public final String key;
    public final String agent;
    public final ParsedTime begin;
    public final ParsedTime end;
    public final List words;
    public final List extraWords;
    public final List translations;
    public final List transliterations;

    public CueEntry(String key, String agent, ParsedTime begin, ParsedTime end, List words, List extraWords, List translations, List transliterations) {
        this.key = key;
        this.agent = agent;
        this.begin = begin;
        this.end = end;
        this.words = words;
        this.extraWords = extraWords;
        this.translations = translations;
        this.transliterations = transliterations;
    }

    /** The words joined. */
    public String getText() {
        // Mask 30 sets bits 2, 4, 8 and 16 and leaves bits 1 and 32 clear, so prefix and postfix
        // are empty while the empty separator and the SelectorFunction kind 4 transform are both
        // used: two words become their transformed texts back to back.
        return CollectionUtils.joinToString(this.words, "", null, null, new SelectorFunction((byte) 4), 30);
    }

    /** The background words joined. */
    public String getSubText() {
        // Same joining as getText but over extraWords; an empty list yields an empty string.
        return CollectionUtils.joinToString(this.extraWords, "", null, null, new SelectorFunction((byte) 4), 30);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CueEntry)) {
            return false;
        }
        CueEntry that = (CueEntry) other;
        // Key, agent and times go through ObjectUtils.areEqual, while the lists call their own
        // equals directly and so must not be null.
        return ObjectUtils.areEqual(this.key, that.key) && ObjectUtils.areEqual(this.agent, that.agent) && ObjectUtils.areEqual(this.begin, that.begin) && ObjectUtils.areEqual(this.end, that.end)
                && this.words.equals(that.words) && this.extraWords.equals(that.extraWords) && this.translations.equals(that.translations) && this.transliterations.equals(that.transliterations);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal entries get equal hashes;
        // Objects.hash accepts null fields.
        return java.util.Objects.hash(this.key, this.agent, this.begin, this.end, this.words, this.extraWords, this.translations, this.transliterations);
    }

    @Override
    public String toString() {
        return "CueEntry(key=" + this.key + ", agent=" + this.agent + ", begin=" + this.begin + ", end=" + this.end + ", words=" + this.words + ", extraWords=" + this.extraWords
                + ", translations=" + this.translations + ", transliterations=" + this.transliterations + ")";
    }
}
