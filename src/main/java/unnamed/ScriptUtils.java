/*
 * Tables and helpers for telling writing systems apart: language-code sets, two letter-matching
 * regexes, a map from full-width punctuation to ASCII text, splitting a string into code points,
 * and mapping a code point to a script category through fixed numeric ranges.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ScriptUtils {
    public static final Set cyrillicCodes = ArrayUtils.setOf(new String[]{"ru", "uk", "be", "bg", "sr", "mk", "ky", "kk", "tg", "mn", "tt", "ba", "cv", "sah", "os", "ce", "ab", "av", "kv", "udm"});
    public static final Set devanagariCodes = ArrayUtils.setOf(new String[]{"hi", "mr", "ne", "sa", "kok", "mai", "bho"});
    /**
     * The negative lookahead rejects Latin letters, so any other letter matches; a Cyrillic letter
     * matches, a plain a does not.
     */
    public static final Regex nonLatinLetters = new Regex("(?!\\p{IsLatin})\\p{L}");
    public static final Regex letterOrDigit = new Regex("[\\p{L}\\p{N}]");
    /**
     * Sentence punctuation maps to its ASCII form plus a trailing space, while brackets and quote
     * marks map to the bare ASCII character.
     */
    public static final Map fullWidthReplacements = CollectionUtils.mapOf(new Pair[]{new Pair('、', ", "), new Pair('。', ". "), new Pair('，', ", "), new Pair('！', "! "), new Pair('？', "? "), new Pair('：', ": "), new Pair('；', "; "), new Pair('「', "\""), new Pair('」', "\""), new Pair('『', "\""), new Pair('』', "\""), new Pair('（', "("), new Pair('）', ")"), new Pair((char) 12288, " "), new Pair((char) 65374, "~"), new Pair((char) 12316, "~"), new Pair((char) 12539, " ")});

    /**
     * Splits by code point so a surrogate pair stays one element: a letter plus an emoji gives two
     * entries. Empty input returns the immutable List.of().
     */
    public static final List toCodePointList(String text) {
        int[] codePoints = text.codePoints().toArray();
        int length = codePoints.length;
        if (length == 0) {
            return List.of();
        }
        if (length == 1) {
            return ListUtils.listOf(codePoints[0]);
        }
        ArrayList list = new ArrayList<>(length);
        for (int codePoint : codePoints) {
            list.add(Integer.valueOf(codePoint));
        }
        return list;
    }

    /**
     * Ranges are half-open and tried in order, with everything below 1024 returning null; for
     * example 1046 is CYRILLIC and 44032 HANGUL, while 12539 falls between the two kana ranges and
     * returns null.
     */
    public static final CharCategory detectScript(int codePoint) {
        if (codePoint < 1024) {
            return null;
        }
        if (1024 <= codePoint && codePoint < 1328) {
            return CharCategory.CYRILLIC;
        }
        if ((2304 <= codePoint && codePoint < 2432) || (43232 <= codePoint && codePoint < 43264)) {
            return CharCategory.DEVANAGARI;
        }
        if (2560 <= codePoint && codePoint < 2688) {
            return CharCategory.GURMUKHI;
        }
        if ((44032 <= codePoint && codePoint < 55204) || ((4352 <= codePoint && codePoint < 4608) || (12593 <= codePoint && codePoint < 12687))) {
            return CharCategory.HANGUL;
        }
        if ((12353 <= codePoint && codePoint < 12439) || ((12445 <= codePoint && codePoint < 12447) || ((12449 <= codePoint && codePoint < 12539) || (12540 <= codePoint && codePoint < 12543)))) {
            return CharCategory.KANA;
        }
        if ((13312 <= codePoint && codePoint < 19904) || ((19968 <= codePoint && codePoint < 40960) || ((63744 <= codePoint && codePoint < 64256) || (131072 <= codePoint && codePoint < 195104)))) {
            return CharCategory.HAN;
        }
        // These two lie outside the Han ranges above but are still classed as HAN.
        if (codePoint == 12293 || codePoint == 12295) {
            return CharCategory.HAN;
        }
        return null;
    }
}
