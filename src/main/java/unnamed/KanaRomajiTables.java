package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Hepburn romaji for kana, keyed by hiragana code (katakana is shifted down by 96 first).
 */
public abstract class KanaRomajiTables {
    /** U+3041..U+3096, one entry each; "-" is silent (small tsu, which doubles what follows). */
    public static final List ROMAJI_ENTRIES = Arrays.asList((
            "a a i i u u e e o o ka ga ki gi ku gu ke ge ko go sa za shi ji su zu se ze so zo "
            + "ta da chi ji - tsu zu te de to do na ni nu ne no ha ba pa hi bi pi fu bu pu "
            + "he be pe ho bo po ma mi mu me mo ya ya yu yu yo yo ra ri ru re ro wa wa i e o n vu ka ke").split(" "));
    /** Small ぁぃぅぇぉ, which merge with the syllable before them (ファ fa, ティ ti). */
    public static final Map SMALL_VOWELS = Map.of(0x3041, "a", 0x3043, "i", 0x3045, "u", 0x3047, "e", 0x3049, "o");
    /** Small ゃゅょ, which merge with an i-syllable before them (きゃ kya, しゃ sha). */
    public static final Map SMALL_Y_VOWELS = Map.of(0x3083, "a", 0x3085, "u", 0x3087, "o");
}
