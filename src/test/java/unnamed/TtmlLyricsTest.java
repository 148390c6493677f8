/*
 * Checks the path from TTML text to lyric lines. TtmlLyricUtils.parseTtml turns a fixed word-timed
 * document into a LyricsDocument, and the test checks its timing mode and first section part.
 * CommonUtils2.buildTimedText then builds a Song, whose lines are compared with two hand-built
 * RichLyricLine values. The final list assertEquals relies on RichLyricLine and TimedSyllable
 * equality comparing their fields.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class TtmlLyricsTest {
    /**
     * Times appear as seconds, as clock time and as milliseconds. The expected second line, 4000
     * to 6000, shows that "00:04" and "6000ms" both become milliseconds. The expected duration of
     * 6000 matches the last line's end and the div end, not the body dur of 10s.
     */
    static final String TTML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<tt xmlns=\"http://www.w3.org/ns/ttml\" xmlns:ttm=\"http://www.w3.org/ns/ttml#metadata\" xmlns:itunes=\"http://music.apple.com/lyric-ttml-internal\" itunes:timing=\"Word\" xml:lang=\"ja\">\n"
            + "<head><metadata>\n"
            + "<ttm:agent type=\"person\" xml:id=\"v1\"/><ttm:agent type=\"person\" xml:id=\"v2\"/>\n"
            + "<iTunesMetadata xmlns=\"http://music.apple.com/lyric-ttml-internal\">\n"
            + "<translations><translation type=\"subtitle\" xml:lang=\"en\"><text for=\"L1\">Hello world</text></translation></translations>\n"
            + "<transliterations><transliteration xml:lang=\"ja-Latn\"><text for=\"L1\">konnichiwa sekai</text></transliteration></transliterations>\n"
            + "</iTunesMetadata></metadata></head>\n"
            + "<body dur=\"10s\"><div begin=\"1s\" end=\"6s\" itunes:song-part=\"Verse\">\n"
            + "<p begin=\"1s\" end=\"3s\" itunes:key=\"L1\" ttm:agent=\"v1\"><span begin=\"1s\" end=\"2s\">こんにちは</span><span begin=\"2s\" end=\"3s\">世界</span>"
            + "<span ttm:role=\"x-bg\"><span begin=\"2.5s\" end=\"3s\">(せかい)</span></span></p>\n"
            + "<p begin=\"00:04\" end=\"6000ms\" itunes:key=\"L2\" ttm:agent=\"v2\"><span begin=\"4s\" end=\"6s\">さようなら</span></p>\n"
            + "</div></body></tt>\n";

    private static ArrayList words(TimedSyllable... syllables) {
        return new ArrayList(List.of(syllables));
    }

    // Agents v1 and v2 alternate sides; the background span is the secondary text; the head
    // translation is the translation and the transliteration the roma.
    @Test
    public void ttmlBecomesSongLines() throws Exception {
        // Pins the default locale so the outcome does not depend on the machine running the test.
        Locale.setDefault(Locale.US);
        LyricsDocument doc = TtmlLyricUtils.parseTtml(TTML);
        assertEquals(TimingMode.WORD, doc.timing);
        assertEquals("Verse", ((LyricsSection) doc.sections.get(0)).songPart);
        Song song = CommonUtils2.buildTimedText(doc, "id", "Title", "Artist", 0L);
        assertEquals(6000L, song.duration);

        RichLyricLine first = new RichLyricLine();
        first.begin = 1000L;
        first.end = 3000L;
        first.duration = 2000L;
        first.text = "こんにちは世界";
        // Each syllable holds begin, end and their difference in milliseconds, taken from the span
        // times: 1s to 2s gives 1000, 2000, 1000. The line text joins only the two main spans and
        // leaves out the background span.
        first.words = words(new TimedSyllable(1000, 2000, 1000, "こんにちは"), new TimedSyllable(2000, 3000, 1000, "世界"));
        first.secondary = "(せかい)";
        // The background span's inner timing of 2.5s to 3s gives 2500, 3000, 500.
        first.secondaryWords = words(new TimedSyllable(2500, 3000, 500, "(せかい)"));
        first.translation = "Hello world";
        first.roma = "konnichiwa sekai";
        RichLyricLine second = new RichLyricLine();
        second.begin = 4000L;
        second.end = 6000L;
        second.duration = 2000L;
        second.text = "さようなら";
        second.words = words(new TimedSyllable(4000, 6000, 2000, "さようなら"));
        // L2 has no background span and no head entries. So secondaryWords is an empty list rather
        // than null, and secondary, translation and roma keep their defaults.
        second.secondaryWords = words();
        second.isAlignedRight = true;
        assertEquals(List.of(first, second), song.lyrics);
    }
}
