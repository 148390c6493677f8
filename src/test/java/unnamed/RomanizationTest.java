/*
 * Romanizes lines the way the refine step does: CommonUtils2.detectLanguage picks one
 * Transliterator for a whole set of lines, using the dictionary from StatefulProvider kind 5 for
 * Han characters. The tests cover kana, Hangul sound changes, Russian versus Ukrainian Cyrillic,
 * Indic scripts, Han and mixed lines, and the cases that give null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;

/** J8: lines as the refine step romanizes them, through detectLanguage and the shipped dictionary. */
public class RomanizationTest {
    /**
     * Loaded once and shared by all tests.
     */
    private static final Dictionary PINYIN = (Dictionary) new StatefulProvider((byte) 5).nextSeed();

    /** Romanizes each line with the transliterator detected for all of them. */
    private static List romanize(Set excluded, String... lines) {
        // Detection runs once over all the lines, so one line's script can choose the
        // transliterator used for the others.
        Transliterator t = CommonUtils2.detectLanguage(new ArrayList(Arrays.asList(lines)), PINYIN, excluded);
        List out = new ArrayList();
        for (String line : lines) {
            List pieces = t.transliterate(line);
            // A result has one piece per input character, and null means the line is not
            // romanized.
            assertEquals(pieces == null ? 0 : line.length(), pieces == null ? 0 : pieces.size());
            out.add(pieces == null ? null : String.join("", pieces));
        }
        return out;
    }

    private static String one(String line) {
        return (String) romanize(Collections.emptySet(), line).get(0);
    }

    @Test
    public void kanaHepburn() {
        // Small tsu doubles the next consonant, ん before a vowel takes an apostrophe, a long-vowel
        // mark repeats the vowel, and full-width punctuation becomes ASCII.
        assertEquals(Arrays.asList("chotto matte", "kyou wa shin'ai", "faito! raamen", "gakkou no jitensha"),
                romanize(Collections.emptySet(), "ちょっと まって", "きょう wa しんあい", "ファイト！ラーメン", "がっこう の じてんしゃ"));
    }

    @Test
    public void hangulSoundChanges() {
        // Shows liaison, nasal assimilation (국물), l-assimilation (신라), aspiration (좋다) and
        // palatalization (같이).
        assertEquals(Arrays.asList("hangugeo", "gungmul", "silla", "jota", "gachi", "saranghae"),
                romanize(Collections.emptySet(), "한국어", "국물", "신라", "좋다", "같이", "사랑해"));
    }

    @Test
    public void cyrillicPerLanguage() {
        assertEquals("Privet, yolka! Yegor poyot", one("Привет, ёлка! Егор поёт"));
        // The letters Ї and є make this line Ukrainian, so г reads h, where the Russian line reads
        // ё as yo.
        assertEquals("Zghoda, Yizhak u Kyievi", one("Згода, Їжак у Києві"));
    }

    @Test
    public void indic() {
        assertEquals("namaste bhaarat", one("नमस्ते भारत"));
        assertEquals("panjaab", one("ਪੰਜਾਬ"));
        // A final cluster joined by a virama keeps its inherent vowel.
        assertEquals("patra", one("पत्र"));
    }

    @Test
    public void hanThroughDictionaryAndMixedLine() {
        // Han syllables are spaced with tone marks; in a mixed line the Latin text is kept and
        // only the other script is read.
        assertEquals("wǒ ài nǐ zhōng guó", one("我爱你中国"));
        assertEquals("I love nǐ, baby", one("I love 你, baby"));
        assertEquals("say saranghae now", one("say 사랑해 now"));
    }

    @Test
    public void nullWhenExcludedOrUnreadable() {
        Locale saved = Locale.getDefault();
        // Korean default locale, restored in finally so later tests see the original.
        Locale.setDefault(Locale.KOREAN);
        try {
            Set excluded = (Set) new StatefulProvider((byte) 4).nextSeed();
            // With this locale and the set from StatefulProvider kind 4, the Korean line gives
            // null while the Russian line is still romanized.
            assertEquals(Arrays.asList(null, "Moskva"), romanize(excluded, "사랑해", "Москва"));
        } finally {
            Locale.setDefault(saved);
        }
        // U+3400 has no reading; kanji beside kana are not read as Chinese.
        assertNull(one("\u3400"));
        assertNull(one("愛してる"));
    }
}
