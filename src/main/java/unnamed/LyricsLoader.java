/*
 * Turns a SongRequest into lyrics in steps that pass LrcDocuments along. loadLyrics finds and
 * parses the text, refineLyrics adds romaji, and buildSong turns an LrcDocument into a Song. TTML
 * input is first built as a Song and then converted back with fromSongLines, so both formats reach
 * refineLyrics as LyricLines. The dictionary and the script set load lazily and are shared by
 * every refineLyrics call on this loader.
 */
package unnamed;

import android.app.Application;
import android.os.ParcelFileDescriptor;

import com.kyant.taglib.AudioPropertiesReadStyle;
import com.kyant.taglib.Metadata;
import com.kyant.taglib.TagLib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads a song's lyrics: finds the text beside or inside its audio file, parses it, adds
 * romanization and builds the song that is sent.
 */
public final class LyricsLoader {
    /** The voice of a right-aligned TTML line; LRC voices v2, v4 … are right-aligned. */
    public static final LyricStyle RIGHT_VOICE = new LyricStyle("v2", 1, false);
    /**
     * Reads sidecar text, opens audio descriptors and picks the best lyric tag.
     */
    public final LyricFiles files;
    /** The pinyin dictionary, read once when first needed. */
    public final SynchronizedLazy dictionary = new SynchronizedLazy(new StatefulProvider((byte) 5));
    /** The scripts that the device locale reads natively; they get no romanization. */
    public final SynchronizedLazy excludedScripts = new SynchronizedLazy(new StatefulProvider((byte) 4));

    public LyricsLoader(Application application) {
        this.files = new LyricFiles(application);
    }

    /**
     * A sidecar .lrc or .ttml file beside resolvedSource, then beside source, wins over the lyric
     * tags of those files. Returns null when there are no lyrics.
     */
    public final LrcDocument loadLyrics(SongRequest request) throws Exception {
        // resolvedSource comes first, and source is added only when it differs, so no location is
        // read twice.
        ArrayList<String> locations = new ArrayList<>();
        if (request.resolvedSource != null) {
            locations.add(request.resolvedSource);
        }
        if (request.source != null && !request.source.equals(request.resolvedSource)) {
            locations.add(request.source);
        }
        String text = null;
        for (int i = 0; text == null && i < locations.size(); i++) {
            // Within one location, .lrc is tried before .ttml.
            text = this.files.readText(locations.get(i), "lrc");
            if (text == null) {
                text = this.files.readText(locations.get(i), "ttml");
            }
        }
        // Tags are scanned in the same location order, and the first location that gives a result
        // ends the loop.
        for (int i = 0; text == null && i < locations.size(); i++) {
            text = readTags(locations.get(i));
        }
        if (text == null) {
            return null;
        }
        LrcDocument document;
        // TTML is detected from the text itself, not from the extension, so a .lrc file that holds
        // TTML still parses as TTML.
        if (LyricsParser.isTtml(text)) {
            Song song = CommonUtils2.buildTimedText(TtmlLyricUtils.parseTtml(text), request.id, request.title, request.artist, request.duration);
            document = fromSongLines(song.lyrics, text);
        } else {
            document = MiscUtils.normalizeLines(LyricsParser.parse(text));
        }
        // A document without lines counts as no lyrics, so callers only need a null check.
        return document.lines.isEmpty() ? null : document;
    }

    /** The best lyric tag of the audio file, or null. */
    public final String readTags(String location) throws Exception {
        ParcelFileDescriptor descriptor = this.files.openDescriptor(location);
        // A null descriptor yields null, the same as a file without tags.
        if (descriptor == null) {
            return null;
        }
        // try-with-resources closes the descriptor on every exit, including when TagLib throws.
        try (descriptor) {
            Metadata metadata = TagLib.getMetadata(descriptor.getFd(), AudioPropertiesReadStyle.Fast, false);
            if (metadata == null) {
                return null;
            }
            // Flattens multi-valued properties: a key with two values becomes two Pairs that share
            // the key, so pickBestLyric sees each value.
            ArrayList pairs = new ArrayList();
            for (Map.Entry<String, String[]> entry : metadata.propertyMap.entrySet()) {
                for (String value : entry.getValue()) {
                    pairs.add(new Pair(entry.getKey(), value));
                }
            }
            return this.files.pickBestLyric(pairs);
        }
    }

    /** TTML lines as LRC lines: a line's secondary text becomes a background line with its index. */
    public static LrcDocument fromSongLines(List lines, String text) {
        // Each TTML line keeps its position i as its index, and its background line repeats it, so
        // buildSong can pair them again.
        ArrayList out = new ArrayList();
        for (int i = 0; i < lines.size(); i++) {
            RichLyricLine line = (RichLyricLine) lines.get(i);
            // RIGHT_VOICE has the odd number 1, so buildSong restores isAlignedRight; left-aligned
            // lines get no voice.
            LyricStyle voice = line.isAlignedRight ? RIGHT_VOICE : null;
            out.add(new LyricLine(line.begin, line.end, line.text, toSungWords(line.words), line.roma, Collections.emptyList(), line.translation,
                    toSungWords(line.translationWords), voice, false, i));
            if (line.secondary != null) {
                out.add(new LyricLine(line.begin, line.end, line.secondary, toSungWords(line.secondaryWords), null, Collections.emptyList(), null,
                        Collections.emptyList(), voice, true, i));
            }
        }
        // Always marked synced and word-synced, with the TTML text as the source.
        return new LrcDocument(true, true, out, text);
    }

    private static List toSungWords(List words) {
        ArrayList out = new ArrayList();
        if (words != null) {
            for (Object item : words) {
                TimedSyllable word = (TimedSyllable) item;
                // A word with null text gets an empty string and keeps its timing.
                out.add(new SungWord(word.begin, word.end, word.text != null ? word.text : ""));
            }
        }
        return out;
    }

    /**
     * Lines without romaji get it from the Transliterator picked for the whole text. Piece k of its
     * result stands for character k, so a word's romaji is the pieces of the word's characters.
     */
    public final LrcDocument refineLyrics(LrcDocument document, SongRequest request) {
        ArrayList texts = new ArrayList();
        for (Object item : document.lines) {
            texts.add(((LyricLine) item).text);
        }
        // One Transliterator is chosen for the whole text, so every line is romanized by the same
        // one.
        Transliterator transliterator = CommonUtils2.detectLanguage(texts, (Dictionary) this.dictionary.getValue(), (Set) this.excludedScripts.getValue());
        ArrayList out = new ArrayList();
        for (Object item : document.lines) {
            LyricLine line = (LyricLine) item;
            // Only lines without romaji and with text are romanized; all others pass through
            // unchanged.
            List pieces = line.romaji == null && line.text != null ? transliterator.transliterate(line.text) : null;
            String romaji = pieces != null ? String.join("", pieces) : null;
            // A line that romanizes to itself (Latin text) keeps no romaji.
            if (romaji == null || StringUtils.isBlank(romaji) || romaji.equals(line.text)) {
                out.add(line);
                continue;
            }
            ArrayList romajiWords = new ArrayList();
            // cursor marks where the next word is searched for, so a repeated word maps to its
            // later occurrence.
            int cursor = 0;
            for (Object w : line.words != null ? line.words : Collections.emptyList()) {
                SungWord word = (SungWord) w;
                int start = line.text.indexOf(word.text, cursor);
                if (start < 0) {
                    // A word not found in the text takes the pieces from the cursor on, as many as
                    // its length.
                    start = Math.min(cursor, pieces.size());
                }
                cursor = Math.min(start + word.text.length(), pieces.size());
                // Example: a text of four characters with two words of two characters each and
                // pieces p0 to p3; the first word spans 0 to 2 and gets p0p1, the second spans 2
                // to 4 and gets p2p3.
                romajiWords.add(new SungWord(word.timeMs, word.endMs, String.join("", pieces.subList(start, cursor))));
            }
            out.add(new LyricLine(line.start, line.end, line.text, line.words, romaji, romajiWords, line.translation, line.translationWords, line.voice,
                    line.background, line.index));
        }
        return new LrcDocument(document.synced, document.wordSynced, out, document.source);
    }

    /**
     * One RichLyricLine per main line, with the background lines of the same index as its
     * secondary text. A line without an end ends where the next one starts, or with the song.
     */
    public static Song buildSong(LrcDocument document, SongRequest request) {
        ArrayList main = new ArrayList();
        HashMap background = new HashMap();
        for (Object item : document.lines) {
            LyricLine line = (LyricLine) item;
            if (!line.background) {
                main.add(line);
            } else if (line.index != null) {
                // Only the first background line for each index is kept; background lines without
                // an index are dropped.
                background.putIfAbsent(line.index, line);
            }
        }
        ArrayList lines = new ArrayList();
        for (int i = 0; i < main.size(); i++) {
            LyricLine line = (LyricLine) main.get(i);
            RichLyricLine rich = new RichLyricLine();
            rich.begin = line.start;
            // Example: main lines that start at 1000 and 4000, with no ends and a duration of
            // 10000, end at 4000 and 10000.
            rich.end = line.end != null ? line.end : i + 1 < main.size() ? ((LyricLine) main.get(i + 1)).start : request.duration;
            // An end before begin gives a duration of 0 instead of a negative value.
            rich.duration = Math.max(0L, rich.end - rich.begin);
            rich.text = line.text;
            rich.words = toTimedWords(line.words, rich.end);
            rich.translation = line.translation;
            rich.translationWords = toTimedWords(line.translationWords, rich.end);
            rich.roma = line.romaji;
            // A main line with a null index finds no background line, since none is stored under
            // null.
            LyricLine secondary = (LyricLine) background.get(line.index);
            if (secondary != null) {
                rich.secondary = secondary.text;
                rich.secondaryWords = toTimedWords(secondary.words, rich.end);
            }
            // Odd voice numbers are right-aligned: v2 (number 1) is, v1 (number 0) is not.
            rich.isAlignedRight = line.voice != null && line.voice.number % 2 == 1;
            lines.add(rich);
        }
        return new Song(request.id, request.title, request.artist, request.duration, lines, 0);
    }

    /** A word without an end ends where the next word starts, or with its line. Null for no words. */
    private static ArrayList toTimedWords(List words, long lineEnd) {
        // Returns null rather than an empty list, so a line without words gets null word lists.
        if (words == null || words.isEmpty()) {
            return null;
        }
        ArrayList out = new ArrayList();
        for (int i = 0; i < words.size(); i++) {
            SungWord word = (SungWord) words.get(i);
            // Example: words at 100 and 300 without ends, in a line that ends at 500, become 100
            // to 300 and 300 to 500, each lasting 200.
            long end = word.endMs != null ? word.endMs : i + 1 < words.size() ? ((SungWord) words.get(i + 1)).timeMs : lineEnd;
            out.add(new TimedSyllable(word.timeMs, end, Math.max(0L, end - word.timeMs), word.text));
        }
        return out;
    }
}
