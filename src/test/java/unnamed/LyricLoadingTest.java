/*
 * Writes audio files and sidecars into a temporary folder and checks how LyricsLoader and
 * LyricFiles find lyric text and turn it into a Song. The helpers build just enough of an ID3v2.3
 * MP3 and a FLAC stream for the embedded tags to be read without real audio. A SongRequest carries
 * the audio source and an optional resolved source, and the tests fix the lookup order: resolved
 * source, then sidecar, then tags. Content document and tree URIs are covered too, along with the
 * chain loadLyrics, refineLyrics, buildSong that fills line ends and words.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Lyric loading (J7): sidecar files and embedded tags through LyricsLoader, and the song it builds. */
@RunWith(RobolectricTestRunner.class)
public class LyricLoadingTest {
    /**
     * Each test gets a fresh directory, so a lookup by base name never finds a sidecar written by
     * another test.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    private static SongRequest request(String source, String resolvedSource) {
        // The 10000 ms duration is what the last line's end falls back to when the song is built.
        return new SongRequest("id1", "Title", "Artist", 10000L, source, resolvedSource);
    }

    /**
     * Sidecars are found beside the audio under the same base name, so both are written to the
     * same root.
     */
    private File file(String name, byte[] content) throws Exception {
        File file = new File(this.dir.getRoot(), name);
        Files.write(file.toPath(), content);
        return file;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    /** An ID3v2.3 frame: id, 32-bit size, two flag bytes, data. */
    private static byte[] frame(String id, byte[] data) {
        // The size is big-endian, from ByteBuffer's default order, and plain rather than syncsafe,
        // as ID3v2.3 frames use; the two zero bytes are the frame flags.
        return concat(id.getBytes(StandardCharsets.ISO_8859_1), ByteBuffer.allocate(4).putInt(data.length).array(), new byte[2], data);
    }

    /** USLT in UTF-16 with BOM (encoding 1): language, description, text. */
    private static byte[] uslt(String description, String text) {
        // Encoding byte 1 means UTF-16 with a byte order mark, which Java's UTF_16 encoder writes;
        // the two zero bytes end the description as a UTF-16 terminator, and the text runs to the
        // end of the frame.
        return frame("USLT", concat(new byte[]{1}, "eng".getBytes(StandardCharsets.ISO_8859_1), description.getBytes(StandardCharsets.UTF_16), new byte[2],
                text.getBytes(StandardCharsets.UTF_16)));
    }

    /** An ID3v2.3 tag with a syncsafe size, then an MPEG frame header. */
    private static byte[] mp3(byte[]... frames) {
        byte[] body = concat(frames);
        int n = body.length;
        // The syncsafe size keeps 7 bits per byte: a 200-byte body gives 0, 0, 1, 72, since 200 >>
        // 7 is 1 and 200 & 127 is 72; version 3, revision 0 and no flags precede it.
        return concat(new byte[]{'I', 'D', '3', 3, 0, 0, (byte) (n >> 21 & 127), (byte) (n >> 14 & 127), (byte) (n >> 7 & 127), (byte) (n & 127)}, body,
                new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0});
    }

    /** fLaC, an empty STREAMINFO block, then the last block: Vorbis comments. */
    private static byte[] flac(String... comments) {
        // The block holds at most 4096 bytes of vendor string and comments, and Vorbis comment
        // lengths are little-endian, unlike FLAC block headers.
        ByteBuffer block = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
        // A four-byte vendor string, then the number of comments.
        block.putInt(4).put("test".getBytes()).putInt(comments.length);
        for (String comment : comments) {
            byte[] bytes = comment.getBytes(StandardCharsets.UTF_8);
            block.putInt(bytes.length).put(bytes);
        }
        int n = block.position();
        // A FLAC block header is a type byte and a 24-bit big-endian length: 0, 0, 0, 34 is
        // STREAMINFO with its fixed 34 bytes, and 0x84 sets the last-block bit on type 4, Vorbis
        // comments, with n split over the three length bytes.
        return concat("fLaC".getBytes(), new byte[]{0, 0, 0, 34}, new byte[34], new byte[]{(byte) 0x84, (byte) (n >> 16), (byte) (n >> 8), (byte) n},
                java.util.Arrays.copyOf(block.array(), n));
    }

    private static List<String> texts(LrcDocument document) {
        List<String> texts = new ArrayList<>();
        // document.lines is a raw list, hence the cast.
        for (Object line : document.lines) {
            texts.add(((LyricLine) line).text);
        }
        return texts;
    }

    @Test
    public void embeddedTagsOfMp3AndFlac() throws Exception {
        LyricsLoader loader = new LyricsLoader(this.app);
        // Of two USLT frames the timed one wins over the longer plain one.
        File mp3 = file("a.mp3", mp3(frame("TIT2", "\0Title".getBytes()), uslt("", "a plain lyric text that is longer than the timed one"),
                uslt("synced", "[00:01.00]こんにちは\n[00:02.50]world")));
        // There is no a.lrc and no resolved source, so the text can only come from the tag.
        LrcDocument document = loader.loadLyrics(request(mp3.getPath(), null));
        assertEquals(List.of("こんにちは", "world"), texts(document));
        // 00:02.50 is read as 2500 ms.
        assertEquals(2500L, ((LyricLine) document.lines.get(1)).start);

        File flac = file("b.flac", flac("TITLE=Song", "LYRICS=[00:03.00]flac line"));
        assertEquals(List.of("flac line"), texts(loader.loadLyrics(request("file://" + flac.getPath(), null))));

        // Tag names match in any case.
        ArrayList tags = new ArrayList(List.of(new Pair("title", "x"), new Pair("lyrics", "[00:01.00]lower")));
        // pickBestLyric takes the name and value pairs read from tags and returns the chosen lyric
        // value.
        assertEquals("[00:01.00]lower", loader.files.pickBestLyric(tags));

        // No sidecar and no lyric tag: no lyrics.
        assertNull(loader.loadLyrics(request(file("c.mp3", mp3(frame("TIT2", "\0Title".getBytes()))).getPath(), null)));
    }

    @Test
    public void sidecarBeatsTagsAndResolvedSourceComesFirst() throws Exception {
        LyricsLoader loader = new LyricsLoader(this.app);
        File flac = file("song.flac", flac("LYRICS=[00:01.00]from tag"));
        file("song.lrc", "[00:01.00]from lrc".getBytes());
        // Both a LYRICS tag and song.lrc exist; the sidecar's text is the one returned.
        assertEquals(List.of("from lrc"), texts(loader.loadLyrics(request(flac.getPath(), null))));

        // other.mp3 has an empty tag, so only other.lrc can supply text, and its winning over
        // song.lrc shows the resolved source is looked up first.
        File resolved = file("other.mp3", mp3());
        file("other.lrc", "[00:01.00]from resolved".getBytes());
        assertEquals(List.of("from resolved"), texts(loader.loadLyrics(request(flac.getPath(), resolved.getPath()))));
    }

    @Test
    public void sidecarOfContentDocumentAndTreeUris() {
        String authority = "com.example.documents";
        ResolveInfo info = new ResolveInfo();
        info.providerInfo = new ProviderInfo();
        info.providerInfo.authority = authority;
        // Registers a documents provider under the authority so that the URIs below are handled as
        // documents.
        shadowOf(this.app.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), info);
        Uri tree = DocumentsContract.buildTreeDocumentUri(authority, "primary:Music");
        // Both sidecars have the document id primary:Music/a.lrc and differ only in URI form, so
        // each expected text shows which form readText built.
        shadowOf(this.app.getContentResolver()).registerInputStream(DocumentsContract.buildDocumentUri(authority, "primary:Music/a.lrc"),
                new ByteArrayInputStream("[00:01.00]document".getBytes()));
        shadowOf(this.app.getContentResolver()).registerInputStream(DocumentsContract.buildDocumentUriUsingTree(tree, "primary:Music/a.lrc"),
                new ByteArrayInputStream("[00:01.00]tree".getBytes()));
        LyricFiles files = new LyricFiles(this.app);
        // readText swaps the extension in the document id, a.flac to a.lrc, while keeping the
        // URI's form.
        assertEquals("[00:01.00]document", files.readText(DocumentsContract.buildDocumentUri(authority, "primary:Music/a.flac").toString(), "lrc"));
        assertEquals("[00:01.00]tree", files.readText(DocumentsContract.buildDocumentUriUsingTree(tree, "primary:Music/a.flac").toString(), "lrc"));
    }

    @Test
    public void builtSongJoinsBackgroundVoiceRomajiAndEnds() throws Exception {
        LyricsLoader loader = new LyricsLoader(this.app);
        File audio = file("duet.mp3", mp3());
        // v1 and v2 mark voices, the bg line is backing vocal for the line before it, and the
        // angle-bracketed times start words.
        file("duet.lrc", "[00:01.00]v1:こんにちは\n[bg:(ah)]\n[00:04.00]v2:<00:04.00>good <00:05.00>night".getBytes(StandardCharsets.UTF_8));
        SongRequest request = request(audio.getPath(), null);
        // refineLyrics adds romaji before buildSong turns the lines into RichLyricLine values with
        // ends and durations filled.
        Song song = LyricsLoader.buildSong(loader.refineLyrics(loader.loadLyrics(request), request), request);
        assertEquals(2, song.lyrics.size());
        RichLyricLine first = (RichLyricLine) song.lyrics.get(0);
        RichLyricLine second = (RichLyricLine) song.lyrics.get(1);
        // An end not given is the next line's start, and for the last line the song's duration.
        assertEquals(List.of(1000L, 4000L, 3000L), List.of(first.begin, first.end, first.duration));
        assertEquals(List.of(4000L, 10000L), List.of(second.begin, second.end));
        // The bg line joins its host line as secondary text rather than standing alone, which is
        // why there are two lines.
        assertEquals("(ah)", first.secondary);
        // Only the Japanese line is romanized; the English line keeps a null roma.
        assertEquals("konnichiha", first.roma);
        assertNull(second.roma);
        assertFalse(first.isAlignedRight);
        // The v2 voice is the one aligned right.
        assertTrue(second.isAlignedRight);
        // The last word has no closing time, so it ends at the line's end of 10000, a duration of
        // 5000.
        assertEquals(List.of(new TimedSyllable(4000L, 5000L, 1000L, "good "), new TimedSyllable(5000L, 10000L, 5000L, "night")), second.words);
    }
}
