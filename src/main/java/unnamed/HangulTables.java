package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Revised Romanization of Korean. Codas are kept as lists of initial indices so that the sound
 * changes in Transliterator can move them to the next syllable.
 */
public abstract class HangulTables {
    /** The 19 leads in Unicode order: ㄱ ㄲ ㄴ ㄷ ㄸ ㄹ ㅁ ㅂ ㅃ ㅅ ㅆ ㅇ ㅈ ㅉ ㅊ ㅋ ㅌ ㅍ ㅎ. */
    public static final List initials = Arrays.asList("g", "kk", "n", "d", "tt", "r", "m", "b", "pp", "s", "ss", "", "j", "jj", "ch", "k", "t", "p", "h");
    /** The 21 vowels ㅏ..ㅣ in Unicode order. */
    public static final List vowels = Arrays.asList("a", "ae", "ya", "yae", "eo", "e", "yeo", "ye", "o", "wa", "wae", "oe", "yo", "u", "wo", "we", "wi", "yu", "eu", "ui", "i");
    /** The 28 finals (0 = none, then ㄱ ㄲ ㄳ ㄴ ㄵ ㄶ ㄷ ㄹ ㄺ ㄻ ㄼ ㄽ ㄾ ㄿ ㅀ ㅁ ㅂ ㅄ ㅅ ㅆ ㅇ ㅈ ㅊ ㅋ ㅌ ㅍ ㅎ) as initial indices. */
    public static final List finals = new ArrayList();
    /** The 30 compatibility consonant letters U+3131..U+314E. */
    public static final List jamo = Arrays.asList("g", "kk", "gs", "n", "nj", "nh", "d", "tt", "r", "lg", "lm", "lb", "ls", "lt", "lp", "lh", "m", "b", "pp", "bs", "s", "ss", "ng", "j", "jj", "ch", "k", "t", "p", "h");
    /** A coda before ㅎ merges with it into the aspirate: ㄱ → ㅋ, ㄷ/ㅅ → ㅌ, ㅂ → ㅍ, ㅈ → ㅊ. */
    public static final Map assimilations = Map.of(0, 15, 3, 16, 9, 16, 7, 17, 12, 14);
    /** Nasalization of a stop coda before ㄴ, ㄹ or ㅁ. */
    public static final Map replacements = Map.of("k", "ng", "t", "n", "p", "m");
    /** The sound each lead has as a coda. */
    private static final List codaSounds = Arrays.asList("k", "k", "n", "t", "t", "l", "m", "p", "p", "t", "t", "ng", "t", "t", "t", "k", "t", "p", "t");

    static {
        int[][] data = {{}, {0}, {1}, {0, 9}, {2}, {2, 12}, {2, 18}, {3}, {5}, {5, 0}, {5, 6}, {5, 7}, {5, 9}, {5, 16},
                {5, 17}, {5, 18}, {6}, {7}, {7, 9}, {9}, {10}, {11}, {12}, {14}, {15}, {16}, {17}, {18}};
        for (int[] leads : data) {
            finals.add(Arrays.stream(leads).boxed().toList());
        }
    }

    /**
     * The coda as pronounced: a cluster keeps its first consonant, except ㄺ ㄻ ㄿ, which keep
     * the second (닭 dak, 삶 sam, 앉다 anda).
     */
    public static final String joinLatin(List codas) {
        if (codas.isEmpty()) {
            return "";
        }
        int lead = ((Number) codas.get(0)).intValue();
        if (codas.size() > 1 && lead == 5) {
            int second = ((Number) codas.get(1)).intValue();
            if (second == 0 || second == 6 || second == 17) {
                lead = second;
            }
        }
        return (String) codaSounds.get(lead);
    }
}
