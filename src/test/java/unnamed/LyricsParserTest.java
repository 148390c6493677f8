/*
 * Feeds LRC text to LyricsParser.parse and compares the resulting LrcDocument against expected
 * LyricLine values from the line helper. The cases cover offset shifting, word timing, folding
 * translation lines into their lyric lines, background lines, romaji and translation tags matched
 * by time, dropping a trailing credit, untimed text after MiscUtils.normalizeLines, and TTML
 * detection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class LyricsParserTest {
    private static LyricLine line(long start, Long end, String text, List words, String romaji, List romajiWords, String translation, boolean background, Integer index) {
        // The helper fills one list as empty and one argument as null, so the expectations vary
        // only the fields these tests exercise.
        return new LyricLine(start, end, text, words, romaji, romajiWords, translation, Collections.emptyList(), null, background, index);
    }

    // Lines out of time order: sorting must be by start (SelectorFunction kind 6) for the pairs
    // to fold and the offset, background line and romaji tag to land on the right lines.
    @Test
    public void wordTimesOffsetTranslationPairAndBackground() {
        String lrc = "[ti:Test]\n[offset:500]\n"
                + "[00:06.00]<00:06.00>Second <00:06.50>line<00:07.00>\n"
                + "[00:06.00]Zweite Zeile\n"
                + "[00:01.00]<00:01.00>First <00:02.00>line<00:03.00>\n"
                + "[bg:<00:03.00>echo<00:03.80>]\n"
                + "[00:01.00]Erste Zeile\n"
                + "[ro:6004:sekando rain]\n";
        // The offset of 500 is taken from every time: 1000 becomes 500, 3000 becomes 2500 and 3800
        // becomes 3300.
        LrcDocument doc = LyricsParser.parse(lrc);
        assertTrue(doc.synced);
        assertTrue(doc.wordSynced);
        // source keeps the text lines in input order, with tags and times stripped.
        assertEquals("Second line\nZweite Zeile\nFirst line\necho\nErste Zeile", doc.source);
        // Each translation shares its start with a lyric line and folds into it; index is the
        // lyric line's position in source, which the background line shares. A word ends at the
        // next time tag when one closes it, the line ends at its last word's end, and ro:6004
        // lands on the line whose start before the offset was 6000.
        assertEquals(List.of(
                line(500, 2500L, "First line", List.of(new SungWord(500, null, "First "), new SungWord(1500, 2500L, "line")), null, List.of(), "Erste Zeile", false, 2),
                line(2500, 3300L, "echo", List.of(new SungWord(2500, 3300L, "echo")), null, List.of(), null, true, 2),
                line(5500, 6500L, "Second line", List.of(new SungWord(5500, null, "Second "), new SungWord(6000, 6500L, "line")), "sekando rain", List.of(), "Zweite Zeile", false, 0)),
                doc.lines);
    }

    // A base64 translation tag and escaped romaji tags with word times, each within 10 ms of its line.
    @Test
    public void romajiAndTranslationTags() {
        String lrc = "[00:01.00]Hello\n[00:02.00]World\n[translation:1000:SGFsbG8=]\n"
                + "[ro-words:2004:<00:02.00>wa<00:02.50>rudo<00:03.00>]\n[ro:2004:waru\\do]\n[tr:1500:lost]\n";
        // Tags reach a line within 10 ms: 2004 matches the line at 2000, while tr:1500 is 500 ms
        // from both lines and is dropped.
        List lines = LyricsParser.parse(lrc).lines;
        assertEquals(line(1000, null, "Hello", List.of(), null, List.of(), "Hallo", false, 0), lines.get(0));
        // The backslash in the ro tag is an escape and is removed; with no words the line's end
        // stays null.
        assertEquals(line(2000, null, "World", List.of(), "warudo", List.of(new SungWord(2000, 2500L, "wa"), new SungWord(2500, 3000L, "rudo")), null, false, 1), lines.get(1));
    }

    // The trailing credit is dropped and the plain text rebuilt from the kept lines' text (kind 8).
    @Test
    public void writtenByCreditIsDropped() {
        LrcDocument doc = LyricsParser.parse("[00:01.00]One\n[00:02.00]Two\n[00:03.00]Written by: Someone\n");
        // Only the credit line is removed.
        assertEquals(2, doc.lines.size());
        assertEquals("One\nTwo", doc.source);
    }

    // Untimed text gives untimed lines; their defaulted word lists are empty, not null.
    @Test
    public void untimedTextBecomesUntimedLines() {
        // The v1 prefix is removed, the blank line dropped and the whitespace trimmed; untimed
        // lines start at 0 with a null index.
        LrcDocument doc = MiscUtils.normalizeLines(LyricsParser.parse("v1: first\n\n second "));
        assertFalse(doc.synced);
        assertEquals(List.of(line(0, null, "first", List.of(), null, List.of(), null, false, null), line(0, null, "second", List.of(), null, List.of(), null, false, null)), doc.lines);
    }

    @Test
    public void ttmlIsRecognised() {
        // Leading whitespace is skipped before the tt element.
        assertTrue(LyricsParser.isTtml("  <tt xmlns=\"http://www.w3.org/ns/ttml\"/>"));
        // Text that starts with an LRC time tag is not TTML, even with a tt element later on.
        assertFalse(LyricsParser.isTtml("[00:01.00]<tt>"));
    }
}
