/*
 * Static patterns and a helper read by LRC tag parsing. A line is matched with tagRegex and its
 * short type name is mapped to the full name through aliases. Short-form word text is then split
 * on timeTagRegex, with escapes decoded by unescape.
 */
package unnamed;

import java.util.Map;

/**
 * Romaji and translation tags of an LRC text, one per line: [type:startMs:value]. The full names
 * (romaji, translation, romaji-words, translation-words) carry base64 UTF-8 (a JSON array of
 * {text, startTimeMs, endTimeMs} for -words); the short aliases carry backslash-escaped text,
 * with &lt;mm:ss.xx&gt; word times for -words.
 */
public final class MetadataTags {
    /**
     * Group 1 is the type, group 2 the start time and group 3 everything up to the final ],
     * because of the $ anchor. For example, [tr:1500:hi] gives tr, 1500 and hi.
     */
    public static final Regex tagRegex = new Regex("^\\[(?i)(romaji|translation|romaji-words|translation-words|ro|tr|ro-words|tr-words):(\\d+):(.*)]$");

    /**
     * Map.of gives an immutable map. Full names are not keys, so looking one up returns null.
     */
    public static final Map aliases = Map.of("ro", "romaji", "tr", "translation", "ro-words", "romaji-words", "tr-words", "translation-words");

    /**
     * Minutes take 1 to 3 digits and seconds 1 or 2, with an optional 1 to 3 digit part after '.'
     * or ':'. For example, <01:02.50> gives 01, 02 and 50.
     */
    public static final Regex timeTagRegex = new Regex("<(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?>");

    /** The character that a backslash before c stands for. */
    public static char unescape(char c) {
        // Any other character, including a backslash, maps to itself.
        return c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c;
    }
}
