/*
 * Parses LRC-style lyric text into an LrcDocument that holds the lines, flags for line and word
 * sync, and a plain-text version. parse reads the input one line at a time and sorts each line
 * into one of four kinds: metadata tags carrying romaji, translation or word payloads; header
 * lines; timed lines; and untimed or background lines. It then sorts the timed lines, may fold
 * same-time pairs, attaches the tag values to the nearest line, applies the offset header and
 * drops a trailing credit. The other static methods are steps of that path: time and word-tag
 * parsing, voice-marker extraction, offset shifting and nearest-line matching. Nothing is kept
 * between calls beyond the compiled patterns in the static fields, and isTtml is a separate format
 * check that parse does not use.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static members, so each parse call works on its own local lists and maps and calls
 * can run independently.
 */
public abstract class LyricsParser {
    /**
     * Matches an [m:ss] line time with one to three minute digits, one or two second digits and an
     * optional dot- or colon-separated fraction of up to three digits; groups 1 to 3 feed
     * parseTimestamp.
     */
    public static final Regex lrcTimeTag = new Regex("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?]");

    /**
     * Same shape as the line tag but in angle brackets, for per-word times inside a line's text;
     * parse strips these to get plain text and parseWordTimings splits on them.
     */
    public static final Regex wordTimeTag = new Regex("<(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?>");

    /**
     * Anchored at the start: group 1 captures any word time tags, with surrounding whitespace,
     * that come before a marker such as v1 or v12, and group 2 captures the marker itself; v0 is
     * not matched. Spaces or tabs after the colon are consumed, so the remainder starts at the
     * lyric text.
     */
    public static final Regex voiceTag = new Regex("^(\\s*(?:<\\d{1,3}:\\d{1,2}(?:[.:]\\d{1,3})?>\\s*)*)(v[1-9]\\d*):[ \\t]*", 0);

    /**
     * Matches a whole trimmed line wrapped as [bg:...]; group 1 is the inner line, which parse
     * then handles like any other line but marks as background.
     */
    public static final Regex backgroundTag = new Regex("^\\[bg:(.*)]$", 0);

    /**
     * Known LRC header names plus any name starting with x-; a line matching this is consumed as a
     * header, and only offset has an effect in parse.
     */
    public static final Regex headerTag = new Regex("^\\[(ti|ar|al|by|offset|length|re|ve|tool|au|la|encoder|instrumental|x-[a-z0-9_-]+):.*]$",
            0);

    /**
     * Applied to trimmed line text to spot a credit line; the credit is ignored by the synced
     * check and removed when it is the last line.
     */
    public static final Regex writtenByTag = new Regex("^Written\\s+by\\s*:\\s*(.+)$", 0);

    /**
     * Attaches every timed value to the line whose start time is closest to it
     * (at most 10 ms away); when several values hit the same line, the closest wins.
     */
    public static LinkedHashMap mapToNearestLine(ArrayList lines, HashMap valuesByTime) {
        // Keyed by the chosen line's start time; each entry keeps the distance in its first slot
        // and the value in its second, so a later value can be compared against the current
        // winner.
        HashMap nearest = new HashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) valuesByTime.entrySet()) {
            long time = ((Number) entry.getKey()).longValue();
            Object value = entry.getValue();
            // binary search for the first line that does not start before the time
            int high = lines.size();
            int candidate = 0;
            int low = 0;
            // Leaves low at the first index whose start is at least time, or at lines.size() when
            // there is none; this needs lines sorted by ascending start. Example: with starts 1000
            // and 2000 and time 1995, the search ends with low 1.
            while (low < high) {
                int mid = low + high >> 1;
                if (((LyricLine) lines.get(mid)).start < time) {
                    low = mid + 1;
                    continue;
                }
                high = mid;
            }
            // Only the two neighbours around the insertion point can be nearest; an index of -1 or
            // lines.size() is skipped below.
            int[] candidates = {low - 1, low};
            Long bestStart = null;
            // Starting at 11 limits matches to 10 ms or less. With time 1995 and starts 1000 and
            // 2000, the distances are 995 and 5, so 2000 wins; time 1500 is 500 from both and maps
            // nowhere.
            long bestDistance = 11L;
            for (; candidate < 2; candidate++) {
                int index = candidates[candidate];
                if (index >= 0 && index < lines.size()) {
                    long start = ((LyricLine) lines.get(index)).start;
                    long distance = Math.abs(start - time);
                    // The strict comparison means that on an equal distance the earlier line,
                    // which is checked first, is kept.
                    if (distance < bestDistance) {
                        bestStart = start;
                        bestDistance = distance;
                    }
                }
            }
            if (bestStart != null) {
                Pair existing = (Pair) nearest.get(bestStart);
                // An equal distance keeps the entry already stored, which is whichever value the
                // HashMap iteration reached first.
                if (existing != null && bestDistance >= ((Number) existing.first).longValue()) {
                    continue;
                }
                nearest.put(bestStart, new Pair(bestDistance, value));
            }
        }
        // The result follows the iteration order of nearest, not the order of lines; callers look
        // values up by a line's start, so lines that share a start all receive the same value.
        LinkedHashMap result = new LinkedHashMap<>(CollectionUtils.mapCapacity(nearest.size()));
        for (Map.Entry entry : (Set<Map.Entry>) nearest.entrySet()) {
            result.put(entry.getKey(), ((Pair) entry.getValue()).second);
        }
        return result;
    }

    /**
     * Checks the text after leading whitespace for an XML declaration, a tt root element or the
     * TTML namespace URI; this is a textual check only and parses nothing.
     */
    public static boolean isTtml(String text) {
        String trimmed = StringUtils.trimStart(text).toString();
        return StringUtils.startsWith(trimmed, "<?xml") || trimmed.startsWith("<tt") || StringUtils.contains(trimmed, "<tt ")
                || StringUtils.contains(trimmed, "http://www.w3.org/ns/ttml");
    }

    /**
     * Returns LrcDocument.EMPTY for blank input. Otherwise the lines are filled only when at least
     * one input line carried a line time tag; untimed input yields both flags false, no lines, and
     * the joined plain text.
     */
    public static LrcDocument parse(String text) {
        // U+2800 (braille blank) is used as a visible blank in some sources
        String normalized = text.replace('\u2800', ' ');
        String trimmed = StringUtils.trim(normalized).toString();
        // Text that is empty after trimming yields LrcDocument.EMPTY; U+2800 has already been
        // turned into a space by this point.
        if (trimmed.length() == 0) {
            return LrcDocument.EMPTY;
        }
        // Splits on CRLF, CR or LF, treating CRLF as a single break; text without any break
        // becomes one line, and adjacent breaks yield blank entries that the loop skips.
        Pattern lineBreak = Pattern.compile("\\r\\n|\\r|\\n");
        Matcher matcher = lineBreak.matcher(trimmed);
        List rawLines;
        if (!matcher.find()) {
            rawLines = Collections.singletonList(trimmed.toString());
        } else {
            ArrayList parts = new ArrayList<>(10);
            int position = 0;
            do {
                parts.add(trimmed.subSequence(position, matcher.start()).toString());
                position = matcher.end();
            } while (matcher.find());
            parts.add(trimmed.subSequence(position, trimmed.length()).toString());
            rawLines = parts;
        }
        ArrayList lines = new ArrayList<>();
        ArrayList plainTexts = new ArrayList<>();
        HashMap romajiByTime = new HashMap<>();
        HashMap romajiWordsByTime = new HashMap<>();
        HashMap translationByTime = new HashMap<>();
        HashMap translationWordsByTime = new HashMap<>();
        Iterator iterator = rawLines.iterator();
        // hasTimedLines and hasWordTiming are used as 0/1 flags; offset holds the value of the
        // most recent offset header, in the same unit as the line times.
        int hasTimedLines = 0;
        long offset = 0L;
        int hasWordTiming = 0;
        List tagWords;
        while (true) {
            boolean hasNext = iterator.hasNext();
            // This reset also runs on the final pass before the break, so after the loop tagWords
            // always holds the empty list.
            tagWords = Collections.EMPTY_LIST;
            if (!hasNext) {
                break;
            }
            // Trailing whitespace is cut before the blank check; leading whitespace stays until
            // each later check trims its own copy.
            String line = StringUtils.trimEnd((String) iterator.next()).toString();
            if (!StringUtils.isBlank(line)) {
                String trimmedLine = StringUtils.trim(line).toString();
                // A [bg:...] wrapper is removed first, so its inner content goes through the same
                // tag, header and time checks, and backgroundMatch stays non-null to mark the
                // result as background.
                MatchResultImpl backgroundMatch = LyricsParser.backgroundTag.matchEntire(trimmedLine);
                if (backgroundMatch != null) {
                    line = StringUtils.trim((String) backgroundMatch.getGroupValues().get(1)).toString();
                }
                String tagSource = StringUtils.trim(line).toString();
                // MetadataTags.tagRegex supplies three groups used here: the tag kind, an optional
                // time parsed as a long and later compared with line starts, and the payload.
                MatchResultImpl tagMatch = MetadataTags.tagRegex.matchEntire(tagSource);
                TtmlSpanParser tag;
                if (tagMatch == null) {
                    tag = null;
                } else {
                    // Kinds are lowercased, then replaced by their alias target when
                    // MetadataTags.aliases has one. isAlias records whether the kind was an alias
                    // key at all, and it picks the payload format: base64 for the other kinds,
                    // backslash-escaped text for aliases.
                    String tagType = ((String) tagMatch.getGroupValues().get(1)).toLowerCase(Locale.ROOT);
                    Map aliases = MetadataTags.aliases;
                    boolean isAlias = aliases.containsKey(tagType);
                    String alias = (String) aliases.get(tagType);
                    if (alias != null) {
                        tagType = alias;
                    }
                    Long tagTime = StringUtils.toLongOrNull((String) tagMatch.getGroupValues().get(2));
                    String tagValue = (String) tagMatch.getGroupValues().get(3);
                    // Kinds ending in -words carry timed words instead of text. Any failure below
                    // leaves tagWords as the empty list set at the top of the loop, so a bad
                    // payload is stored as nothing.
                    if (StringUtils.endsWith(tagType, "-words", false)) {
                        wordTags: {
                            if (!isAlias) {
                                // base64-encoded JSON array of timed words
                                try {
                                    // Decoding is strict: invalid base64 throws
                                    // IllegalArgumentException, and bad UTF-8 throws because both
                                    // error actions are REPORT. The catch swallows these and any
                                    // JSON error.
                                    byte[] decoded = Base64.getDecoder().decode(tagValue);
                                    CharsetDecoder decoder = TextCharsets.UTF_8.newDecoder();
                                    CodingErrorAction action = CodingErrorAction.REPORT;
                                    String json = decoder.onMalformedInput(action).onUnmappableCharacter(action)
                                            .decode(ByteBuffer.wrap(decoded)).toString();
                                    String jsonTrimmed = StringUtils.trim(json).toString();
                                    JSONArray array = new JSONArray(jsonTrimmed);
                                    ArrayList parsed = new ArrayList<>();
                                    int length = array.length();
                                    for (int index = 0; index < length; index++) {
                                        JSONObject item = array.getJSONObject(index);
                                        String wordText = item.getString("text");
                                        long wordStart = item.getLong("startTimeMs");
                                        long wordEnd = item.getLong("endTimeMs");
                                        // One bad item rejects the whole array. Blank text, a
                                        // negative start, an end before the start, or a start
                                        // earlier than the previous word's start all jump out of
                                        // the labelled block before tagWords is set.
                                        if (StringUtils.isBlank(wordText) || wordStart < 0L || wordEnd < wordStart) {
                                            break wordTags;
                                        }
                                        if (!parsed.isEmpty() && ((SungWord) CollectionUtils.last(parsed)).timeMs > wordStart) {
                                            break wordTags;
                                        }
                                        parsed.add(new SungWord(wordStart, wordEnd, wordText));
                                    }
                                    tagWords = parsed;
                                } catch (Throwable e) {}
                            } else {
                                // escaped text with inline <mm:ss.xx> word times
                                ArrayList segments = new ArrayList<>();
                                StringBuilder leading = new StringBuilder();
                                int position = 0;
                                // Walks the payload once, appending characters to the builder of
                                // the latest segment, or to leading before any time tag has been
                                // seen; each time tag opens a new segment with its own empty
                                // builder.
                                while (position < tagValue.length()) {
                                    StringBuilder current;
                                    if (segments.isEmpty()) {
                                        current = leading;
                                    } else {
                                        current = (StringBuilder) ((Pair) CollectionUtils.last(segments)).second;
                                    }
                                    char ch = tagValue.charAt(position);
                                    int next;
                                    // A backslash passes the next character through
                                    // MetadataTags.unescape and skips both characters; a backslash
                                    // in the last position falls through and is appended as it is.
                                    if (ch == '\\' && (next = position + 1) < tagValue.length()) {
                                        current.append(MetadataTags.unescape(tagValue.charAt(next)));
                                        position += 2;
                                    } else {
                                        MatchResultImpl timeMatch;
                                        if (ch == '<') {
                                            // The region starts at the current position and
                                            // lookingAt requires the match to begin exactly there,
                                            // so a < that does not open a time tag is kept as
                                            // text.
                                            Matcher tagMatcher = MetadataTags.timeTagRegex.nativePattern.matcher(tagValue).useAnchoringBounds(false)
                                                    .useTransparentBounds(true).region(position, tagValue.length());
                                            if (tagMatcher.lookingAt()) {
                                                timeMatch = new MatchResultImpl(tagMatcher, tagValue);
                                            } else {
                                                timeMatch = null;
                                            }
                                        } else {
                                            timeMatch = null;
                                        }
                                        if (timeMatch != null) {
                                            // The fraction scales by its length: one digit is
                                            // tenths, two are hundredths, three are milliseconds,
                                            // and an empty fraction counts as zero. Example:
                                            // <01:02.5> gives (2 + 60) * 1000 + 500 = 62500.
                                            CharSequence fraction = (CharSequence) timeMatch.getGroupValues().get(3);
                                            if (fraction.length() == 0) {
                                                fraction = "0";
                                            }
                                            String fractionText = (String) fraction;
                                            int digits = fractionText.length();
                                            long millis;
                                            long fractionValue;
                                            long factor;
                                            if (digits != 1) {
                                                if (digits != 2) {
                                                    millis = Long.parseLong(fractionText);
                                                } else {
                                                    fractionValue = Long.parseLong(fractionText);
                                                    factor = 10L;
                                                    millis = fractionValue * factor;
                                                }
                                            } else {
                                                fractionValue = Long.parseLong(fractionText);
                                                factor = 100L;
                                                millis = fractionValue * factor;
                                            }
                                            long minuteSeconds = Long.parseLong((String) timeMatch.getGroupValues().get(1)) * 60L;
                                            Long startMs = (Long.parseLong((String) timeMatch.getGroupValues().get(2)) + minuteSeconds) * 1000L
                                                    + millis;
                                            StringBuilder segmentText = new StringBuilder();
                                            segments.add(new Pair(startMs, segmentText));
                                            // Resumes right after the tag; getRange().last is the
                                            // index of the tag's final character.
                                            position = timeMatch.getRange().last + 1;
                                        } else {
                                            current.append(ch);
                                            position++;
                                        }
                                    }
                                }
                                // Text before the first time tag has no start time, so its
                                // presence rejects the whole payload and no words are produced.
                                if (leading.length() <= 0) {
                                    ArrayList builders = new ArrayList<>();
                                    Iterator segmentIterator = segments.iterator();
                                    // Example: <00:01.00>Hel<00:01.50>lo<00:02.00> gives the
                                    // segments (1000, Hel), (1500, lo) and (2000, empty), which
                                    // become Hel from 1000 to 1500 and lo from 1500 to 2000.
                                    collect: while (true) {
                                        if (!segmentIterator.hasNext()) {
                                            ArrayList collected = new ArrayList<>();
                                            Iterator builderIterator = builders.iterator();
                                            while (builderIterator.hasNext()) {
                                                MutableWord pending = (MutableWord) builderIterator.next();
                                                long pendingStart = pending.start;
                                                Long pendingEnd = pending.end;
                                                // A word whose end falls before its start rejects
                                                // the whole list. A word never given an end gets its
                                                // start as its end, so every SungWord built here has
                                                // a non-null end.
                                                if (pendingEnd != null && pendingEnd < pendingStart) {
                                                    break collect;
                                                }
                                                Long endValue = pending.end;
                                                Long wordEnd = endValue != null ? endValue.longValue() : pendingStart;
                                                String pendingText = pending.text;
                                                collected.add(new SungWord(pendingStart, wordEnd, pendingText));
                                            }
                                            tagWords = collected;
                                            break;
                                        }
                                        Pair segment = (Pair) segmentIterator.next();
                                        long segmentStart = ((Number) segment.first).longValue();
                                        String segmentText = ((StringBuilder) segment.second).toString();
                                        if (segmentText.length() == 0) {
                                            // an empty segment closes the previous word
                                            if (!builders.isEmpty() && ((MutableWord) CollectionUtils.last(builders)).end == null) {
                                                ((MutableWord) CollectionUtils.last(builders)).end = segmentStart;
                                                continue;
                                            }
                                            // An empty segment with no open word to close ends the
                                            // scan without setting tagWords; this happens for an
                                            // empty first segment, or for two tags in a row after
                                            // a closed word.
                                            break;
                                        }
                                        // Whitespace-only segments, and a start earlier than the
                                        // previous word's start, also abort the whole list.
                                        if (StringUtils.isBlank(segmentText)) {
                                            break;
                                        }
                                        if (!builders.isEmpty()) {
                                            MutableWord previous = (MutableWord) CollectionUtils.last(builders);
                                            if (previous.start > segmentStart) {
                                                break;
                                            }
                                            // A word that is still open when the next word begins
                                            // ends at that word's start.
                                            Long previousEnd = previous.end;
                                            if (previousEnd == null) {
                                                previousEnd = segmentStart;
                                            }
                                            previous.end = previousEnd;
                                        }
                                        builders.add(new MutableWord(segmentStart, segmentText));
                                    }
                                }
                            }
                        }
                        // The reads further down take the kind from primary, the time from
                        // secondary, the text from local and the word list from counters.
                        tag = new TtmlSpanParser(tagType, tagTime, null, tagWords);
                    } else {
                        String tagText;
                        if (!isAlias) {
                            tagText = null;
                            try {
                                // On any decode failure tagText stays null, and the storing step
                                // treats null like empty text.
                                byte[] decoded = Base64.getDecoder().decode(tagValue);
                                CharsetDecoder decoder = TextCharsets.UTF_8.newDecoder();
                                CodingErrorAction action = CodingErrorAction.REPORT;
                                String decodedText = decoder.onMalformedInput(action).onUnmappableCharacter(action)
                                        .decode(ByteBuffer.wrap(decoded)).toString();
                                tagText = StringUtils.trim(decodedText).toString();
                            } catch (IOException | IllegalArgumentException e) {}
                        } else {
                            // Alias payloads are plain text with backslash escapes; a trailing
                            // lone backslash is copied as a literal character.
                            StringBuilder unescaped = new StringBuilder();
                            int position = 0;
                            while (position < tagValue.length()) {
                                if (tagValue.charAt(position) == '\\') {
                                    int next = position + 1;
                                    if (next < tagValue.length()) {
                                        unescaped.append(MetadataTags.unescape(tagValue.charAt(next)));
                                        position += 2;
                                        continue;
                                    }
                                }
                                unescaped.append(tagValue.charAt(position));
                                position++;
                            }
                            tagText = StringUtils.trim(unescaped.toString()).toString();
                        }
                        tag = new TtmlSpanParser(tagType, tagTime, tagText, tagWords);
                    }
                }
                if (tag != null) {
                    String tagContent = (String) tag.local;
                    String tagKind = (String) tag.primary;
                    Collection tagWordList = (List) tag.counters;
                    Long time = (Long) tag.secondary;
                    // Tags without a time are dropped. The first tag seen for each time wins
                    // through putIfAbsent, and any kind other than romaji or romaji-words goes to
                    // the translation maps.
                    if (time != null) {
                        if (!tagWordList.isEmpty()) {
                            (tagKind.equals("romaji-words") ? romajiWordsByTime : translationWordsByTime).putIfAbsent(time, tagWordList);
                        } else if (tagContent != null && tagContent.length() != 0) {
                            (tagKind.equals("romaji") ? romajiByTime : translationByTime).putIfAbsent(time, tagContent);
                        }
                    }
                } else {
                    // Header lines produce no lyric line and add nothing to the plain text.
                    String headerSource = StringUtils.trim(line).toString();
                    MatchResultImpl headerMatch = LyricsParser.headerTag.matchEntire(headerSource);
                    if (headerMatch == null) {
                        // Time tags are collected from the whole line, not only its start; the
                        // lyric text is whatever follows the last one.
                        List timeTags = CollectionUtils.toList(MatchSequence.findAll(LyricsParser.lrcTimeTag, line));
                        boolean untimed = timeTags.isEmpty();
                        Regex wordTags = LyricsParser.wordTimeTag;
                        // A line without a line time adds only to the plain text, unless it is a
                        // [bg:] line that follows some timed line, in which case it also becomes a
                        // background line.
                        if (untimed) {
                            Pair voiced = extractVoice(StringUtils.trim(line).toString());
                            String voicedText = (String) voiced.first;
                            LyricStyle voice = (LyricStyle) voiced.second;
                            String plain = wordTags.nativePattern.matcher(voicedText).replaceAll("");
                            String plainTrimmed = StringUtils.trim(plain).toString();
                            plainTexts.add(plainTrimmed);
                            // an untimed background line takes its timing from the previous line
                            if (backgroundMatch != null && !lines.isEmpty() && plainTrimmed.length() > 0) {
                                List words = parseWordTimings(voicedText);
                                LyricLine previous = (LyricLine) CollectionUtils.last(lines);
                                SungWord firstWord = (SungWord) CollectionUtils.firstOrNull(words);
                                // The start comes from the first inline word time, falling back to
                                // the previous line's start; the end comes from the last word's
                                // end, falling back to the previous line's end. Voice and index
                                // are inherited, so the background line shares the previous line's
                                // index.
                                long start = firstWord != null ? firstWord.timeMs : previous.start;
                                SungWord lastWord = (SungWord) CollectionUtils.lastOrNull(words);
                                Long end;
                                if (lastWord == null || (end = lastWord.endMs) == null) {
                                    end = previous.end;
                                }
                                if (voice == null) {
                                    voice = previous.voice;
                                }
                                Integer index = previous.index;
                                lines.add(new LyricLine(start, end, plainTrimmed, words, null, null, voice, true, index, 240));
                                // Sets the flag once any word timing is seen and never clears it.
                                hasWordTiming = hasWordTiming == 0 && words.isEmpty() ? 0 : 1;
                            }
                            continue;
                        }
                        // The voice marker is looked for only after the last time tag, so
                        // [00:01.00]v2: text yields the voice v2 and the text "text".
                        Pair voiced = extractVoice(StringUtils.trim(line.substring(((MatchResultImpl) CollectionUtils.last(timeTags)).getRange().last + 1)).toString());
                        String voicedText = (String) voiced.first;
                        LyricStyle voice = (LyricStyle) voiced.second;
                        List words = parseWordTimings(voicedText);
                        if (!words.isEmpty()) {
                            hasWordTiming = 1;
                        }
                        String plain = wordTags.nativePattern.matcher(voicedText).replaceAll("");
                        String plainTrimmed = StringUtils.trim(plain).toString();
                        plainTexts.add(plainTrimmed);
                        // one line per leading time tag
                        for (MatchResultImpl timeTag : (List<MatchResultImpl>) timeTags) {
                            Long time = parseTimestamp((String) timeTag.getGroupValues().get(1), (String) timeTag.getGroupValues().get(2),
                                    (String) timeTag.getGroupValues().get(3));
                            if (time != null) {
                                long start = time;
                                SungWord lastWord = (SungWord) CollectionUtils.lastOrNull(words);
                                // end is the last word's end, which parseWordTimings leaves null
                                // unless a closing tag follows that word.
                                Long end = lastWord != null ? lastWord.endMs : null;
                                LyricStyle lineVoice;
                                if (voice == null) {
                                    // Without its own marker, a background line borrows the voice
                                    // of the line added just before it; a main line keeps a null
                                    // voice.
                                    if (backgroundMatch != null) {
                                        LyricLine previous = (LyricLine) CollectionUtils.lastOrNull(lines);
                                        if (previous != null) {
                                            lineVoice = previous.voice;
                                        } else {
                                            lineVoice = null;
                                        }
                                    } else {
                                        lineVoice = null;
                                    }
                                } else {
                                    lineVoice = voice;
                                }
                                boolean isBackground = backgroundMatch != null;
                                Integer index;
                                // Background lines reuse the index of the line added just before
                                // them, or null if there is none, instead of taking a new
                                // position.
                                if (backgroundMatch != null) {
                                    LyricLine previous = (LyricLine) CollectionUtils.lastOrNull(lines);
                                    index = previous != null ? previous.index : null;
                                } else {
                                    index = lines.size();
                                }
                                lines.add(new LyricLine(start, end, plainTrimmed, words, null, null, lineVoice, isBackground, index, 240));
                            }
                        }
                        // Set once a line carries a line time tag, whether or not a line was
                        // added, which moves the whole document onto the timed path.
                        hasTimedLines = 1;
                        continue;
                    }
                    // Only offset is acted on; the other known headers are skipped.
                    String headerName = ((String) headerMatch.getGroupValues().get(1)).toLowerCase(Locale.ROOT);
                    if (headerName.equals("offset")) {
                        // The value is read after the first colon with any ] removed, so
                        // [offset:250] gives 250. An unparsable value sets the offset to 0, and a
                        // later offset header replaces an earlier one.
                        Long offsetValue = StringUtils.toLongOrNull(StringUtils.trim(StringUtils.replace(line.substring(StringUtils.indexOf(line, ':', 0, 6) + 1), "]", "")).toString());
                        offset = offsetValue != null ? offsetValue.longValue() : 0L;
                    }
                }
            }
        }
        // Empty plain texts, such as those from lines made only of tags, are left out before the
        // join with newlines.
        ArrayList nonEmptyTexts = new ArrayList<>();
        int textCount = plainTexts.size();
        int textIndex = 0;
        while (textIndex < textCount) {
            Object entry = plainTexts.get(textIndex);
            textIndex++;
            if (((String) entry).length() > 0) {
                nonEmptyTexts.add(entry);
            }
        }
        String plainText = CollectionUtils.joinToString(nonEmptyTexts, "\n", null, null, null, 62);
        Regex writtenBy = LyricsParser.writtenByTag;
        LrcDocument document;
        if (hasTimedLines != 0) {
            // synced only if some line other than a trailing credit has a non-zero time
            Iterator lineIterator = lines.iterator();
            int lineIndex = 0;
            boolean synced;
            while (true) {
                if (!lineIterator.hasNext()) {
                    synced = false;
                    break;
                }
                int nextIndex = lineIndex + 1;
                LyricLine current = (LyricLine) lineIterator.next();
                lineCheck: {
                    // Blank lines are skipped, and so is the last line when it is a Written by
                    // credit. A line counts as synced when its start or end is positive, or when
                    // any non-blank word has a positive time or end. If every line sits at 0, the
                    // document is treated as unsynced even though it had time tags.
                    if (!StringUtils.isBlank(current.text) && (lineIndex != lines.size() - 1 || !writtenBy.matches(StringUtils.trim(current.text).toString()))) {
                        if (current.start > 0L) {
                            synced = true;
                            break;
                        }
                        Long end = current.end;
                        if ((end != null ? end.longValue() : 0L) > 0L) {
                            synced = true;
                            break;
                        }
                        List words = current.words;
                        if (words == null || !words.isEmpty()) {
                            Iterator wordIterator = words.iterator();
                            while (true) {
                                if (!wordIterator.hasNext()) {
                                    break lineCheck;
                                }
                                SungWord word = (SungWord) wordIterator.next();
                                if (!StringUtils.isBlank(word.text)) {
                                    if (word.timeMs > 0L) {
                                        break;
                                    }
                                    Long wordEnd = word.endMs;
                                    if ((wordEnd != null ? wordEnd.longValue() : 0L) > 0L) {
                                        break;
                                    }
                                }
                            }
                            synced = true;
                            break;
                        }
                    }
                }
                lineIndex = nextIndex;
            }
            // Lines are wrapped with their list positions and sorted by a comparator built from
            // two selector functions. Arrays.sort and Collections.sort on objects are stable, so
            // lines whose keys tie keep the order they were added in. The grouping and
            // nearest-line lookups below need equal starts to be adjacent and starts to ascend.
            IndexedIterable indexed = new IndexedIterable(lines, (byte) 0);
            UnaryFunction[] selectors = {new SelectorFunction((byte) 6), new SelectorFunction((byte) 7)};
            MultiComparator comparator = new MultiComparator(selectors);
            boolean isCollection = (Object) indexed instanceof Collection;
            Iterable ordered;
            if (isCollection) {
                Collection collection = (Collection) (Object) indexed;
                if (collection.size() <= 1) {
                    ordered = CollectionUtils.toList(indexed);
                } else {
                    Object[] items = collection.toArray(new Object[0]);
                    if (items.length > 1) {
                        Arrays.sort(items, comparator);
                    }
                    ordered = Arrays.asList(items);
                }
            } else {
                ArrayList items;
                if (isCollection) {
                    Collection collection = (Collection) (Object) indexed;
                    items = new ArrayList<>(collection);
                } else {
                    items = new ArrayList<>();
                    CollectionUtils.toCollection(indexed, items);
                }
                if (items.size() > 1) {
                    Collections.sort(items, comparator);
                }
                ordered = items;
            }
            int sortedCapacity = CollectionUtils.sizeOrDefault(ordered);
            ArrayList sorted = new ArrayList<>(sortedCapacity);
            for (IndexedValue item : (Iterable<IndexedValue>) ordered) {
                sorted.add((LyricLine) item.value);
            }
            // Pair folding runs only for synced documents.
            if (synced) {
                ArrayList groups = new ArrayList<>();
                int textGroups = 0;
                int pairGroups = 0;
                int groupEnd;
                for (int groupStart = 0; groupStart < sorted.size(); groupStart = groupEnd) {
                    // Extends groupEnd while the start equals the group's first start, so each
                    // group is a maximal run of lines sharing a start time.
                    for (groupEnd = groupStart + 1; groupEnd < sorted.size() && ((LyricLine) sorted.get(groupEnd)).start == ((LyricLine) sorted.get(groupStart)).start; groupEnd++) {}
                    List group = sorted.subList(groupStart, groupEnd);
                    boolean isPair;
                    // A pair is exactly two non-background lines with text, where the second has
                    // no voice or the same voice as the first; a group of three or more lines is
                    // never a pair.
                    if (group.size() == 2) {
                        LyricLine firstLine = (LyricLine) group.get(0);
                        if (!firstLine.background && firstLine.text.length() > 0) {
                            LyricLine secondLine = (LyricLine) group.get(1);
                            if (!secondLine.background && secondLine.text.length() > 0) {
                                LyricStyle firstVoice = ((LyricLine) group.get(0)).voice;
                                LyricStyle secondVoice = ((LyricLine) group.get(1)).voice;
                                if (secondVoice == null || firstVoice != null && firstVoice.equals(secondVoice)) {
                                    isPair = true;
                                } else {
                                    isPair = false;
                                }
                            } else {
                                isPair = false;
                            }
                        } else {
                            isPair = false;
                        }
                    } else {
                        isPair = false;
                    }
                    // textGroups counts groups that hold at least one non-background line with
                    // text; groups made only of background or empty lines are not counted.
                    countText: {
                        if (!group.isEmpty()) {
                            Iterator groupIterator = group.iterator();
                            LyricLine member;
                            do {
                                if (!groupIterator.hasNext()) {
                                    break countText;
                                }
                                member = (LyricLine) groupIterator.next();
                            } while (member.background || member.text.length() <= 0);
                            textGroups++;
                        }
                    }
                    if (isPair) {
                        pairGroups++;
                    }
                    // Stores the size and pair flag so that the folding pass can walk sorted along
                    // the same boundaries.
                    groups.add(new Pair(group.size(), isPair));
                }
                // when most same-time groups are line pairs, fold each pair into a single line
                if (pairGroups >= 2 && pairGroups << 1 > textGroups) {
                    ArrayList folded = new ArrayList<>();
                    Iterator groupIterator = groups.iterator();
                    int cursor = 0;
                    while (groupIterator.hasNext()) {
                        Object entry = groupIterator.next();
                        Pair groupInfo = (Pair) entry;
                        int size = ((Number) groupInfo.first).intValue();
                        if (!(Boolean) groupInfo.second) {
                            folded.addAll(sorted.subList(cursor, cursor + size));
                        } else {
                            // The first line of a pair is kept and takes the second line's text
                            // as its translation, and the second line is dropped. Non-pair
                            // groups are copied unchanged.
                            LyricLine original = (LyricLine) sorted.get(cursor);
                            String pairedText = ((LyricLine) sorted.get(cursor + 1)).text;
                            // When both texts are equal, the first line is kept unchanged.
                            if (!ObjectUtils.areEqual(pairedText, original.text)) {
                                original = LyricLine.copy(original, pairedText, null, null, 14);
                            }
                            folded.add(original);
                        }
                        // cursor advances by the group size in both branches, which keeps it
                        // aligned with the group boundaries recorded above.
                        cursor += size;
                    }
                    sorted = folded;
                }
            }
            // The lookups use the sorted and possibly folded lines, so romaji and translation
            // values attach only to lines that survived folding.
            LinkedHashMap romaji = mapToNearestLine(sorted, romajiByTime);
            LinkedHashMap romajiWords = mapToNearestLine(sorted, romajiWordsByTime);
            LinkedHashMap translations = mapToNearestLine(sorted, translationByTime);
            LinkedHashMap translationWords = mapToNearestLine(sorted, translationWordsByTime);
            // Without an offset or any mapped romaji or translation text, the lines are kept as
            // they are; the word maps are applied only inside this rebuild.
            if (offset != 0L || !romaji.isEmpty() || !translations.isEmpty()) {
                int shiftedCapacity = CollectionUtils.sizeOrDefault(sorted);
                ArrayList shifted = new ArrayList<>(shiftedCapacity);
                int lineCount = sorted.size();
                int position = 0;
                while (position < lineCount) {
                    Object item = sorted.get(position);
                    position++;
                    LyricLine current = (LyricLine) item;
                    long start = current.start;
                    // Values are looked up by the unshifted start, because the maps were keyed
                    // before the offset is applied.
                    String lineRomaji = (String) romaji.get(start);
                    String lineTranslation = (String) translations.get(start);
                    if (lineTranslation == null) {
                        lineTranslation = current.translation;
                    }
                    // A positive offset moves lines earlier and a negative one moves them later;
                    // with offset 500, a start of 2000 becomes 1500 and a start of 300 is clamped
                    // to 0.
                    long shiftedStart = current.start - offset;
                    long newStart = shiftedStart < 0L ? 0L : shiftedStart;
                    Number end = current.end;
                    Long newEnd;
                    if (end != null) {
                        long shiftedEnd = end.longValue() - offset;
                        if (shiftedEnd < 0L) {
                            shiftedEnd = 0L;
                        }
                        newEnd = shiftedEnd;
                    } else {
                        newEnd = null;
                    }
                    String lineText = current.text;
                    LyricStyle voice = current.voice;
                    boolean background = current.background;
                    Integer index = current.index;
                    // word timings are used only when they spell out the same text
                    List romajiWordList = (List) romajiWords.get(start);
                    // When the words do not spell out the romaji text, tagWords is used instead;
                    // after the loop it is the empty list, so the line gets no romaji words.
                    List lineRomajiWords = shiftWords(romajiWordList != null && CollectionUtils.joinToString(romajiWordList, "", null, null, new SelectorFunction((byte) 9), 30).equals(lineRomaji) ? romajiWordList
                            : tagWords, offset);
                    List translationWordList = (List) translationWords.get(start);
                    List lineTranslationWords = shiftWords(translationWordList != null && CollectionUtils.joinToString(translationWordList, "", null, null, new SelectorFunction((byte) 9), 30).equals(lineTranslation) ? translationWordList
                            : tagWords, offset);
                    // The main word times get the same offset and clamping through shiftWords.
                    List lineWords = shiftWords(current.words, offset);
                    shifted.add(new LyricLine(newStart, newEnd, lineText, lineWords, lineRomaji, lineRomajiWords, lineTranslation, lineTranslationWords, voice, background, index));
                }
                sorted = shifted;
            }
            // Word sync also requires the document to be synced.
            boolean wordSynced = synced && hasWordTiming != 0;
            document = new LrcDocument(synced, wordSynced, sorted, plainText);
        } else {
            // With no line time tags there are no lines, because tagWords is the empty list here;
            // only the plain text is kept.
            document = new LrcDocument(false, false, tagWords, plainText);
        }
        // drop a trailing "Written by:" credit line
        List docLines = document.lines;
        // Runs on both paths. On the untimed path the list is empty, so only timed documents lose
        // a credit, and the untimed plain text keeps it.
        LyricLine lastLine = (LyricLine) CollectionUtils.lastOrNull(docLines);
        if (lastLine != null && writtenBy.matches(StringUtils.trim(lastLine.text).toString())) {
            int keep = docLines.size() - 1;
            List kept = CollectionUtils.take(docLines, keep < 0 ? 0 : keep);
            // For a timed document, the text is rebuilt from the kept lines through a selector and
            // replaces the plain text gathered during parsing.
            String keptText = CollectionUtils.joinToString(kept, "\n", null, null, new SelectorFunction((byte) 8), 30);
            document = new LrcDocument(document.synced, document.wordSynced, kept, keptText);
        }
        return document;
    }

    /** Splits a line with inline <mm:ss.xx> tags into timed words. */
    public static List parseWordTimings(String text) {
        // Only text after a tag becomes a word, so anything before the first tag is dropped, and
        // words keep their surrounding whitespace.
        List tags = CollectionUtils.toList(MatchSequence.findAll(LyricsParser.wordTimeTag, text));
        if (tags.isEmpty()) {
            return Collections.EMPTY_LIST;
        }
        ArrayList words = new ArrayList<>();
        Iterator iterator = tags.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            // index is increased before use, so tags.get(index) is the tag after the current one,
            // and the segment runs up to it, or to the end of the text for the last tag.
            index++;
            MatchResultImpl tag = (MatchResultImpl) iterator.next();
            Long time = parseTimestamp((String) tag.getGroupValues().get(1), (String) tag.getGroupValues().get(2), (String) tag.getGroupValues().get(3));
            if (time != null) {
                long start = time;
                String segment = text.substring(tag.getRange().last + 1, index < tags.size() ? ((MatchResultImpl) tags.get(index)).getRange().first : text.length());
                if (StringUtils.isBlank(segment)) {
                    // a tag followed by blank text marks the end of the previous word
                    SungWord previous = (SungWord) CollectionUtils.lastOrNull(words);
                    if (previous != null) {
                        int lastIndex = words.size() - 1;
                        long previousStart = previous.timeMs;
                        Long previousEnd = previous.endMs;
                        // An open previous word takes this tag's time as its end, unless that time
                        // comes before the word's start, in which case it stays open; an already
                        // closed word keeps its end. The blank text is appended to the previous
                        // word, and a blank segment with no previous word is dropped.
                        if (previousEnd == null) {
                            if (start < previousStart) {
                                time = null;
                            }
                        } else {
                            time = previousEnd;
                        }
                        String merged = previous.text + segment;
                        words.set(lastIndex, new SungWord(previousStart, time, merged));
                    }
                    continue;
                }
                // New words start open with a null end, and only a later blank-segment tag closes
                // them. Example: <00:01.00>Hi <00:01.50>there<00:02.00> gives "Hi " from 1000 with
                // no end, and "there" from 1500 to 2000.
                words.add(new SungWord(start, null, segment));
            }
        }
        return words;
    }

    /** Moves word times back by the offset, clamped at zero. */
    public static List shiftWords(List words, long offset) {
        // With a zero offset or no words, the same list is returned as given; otherwise a new list
        // is built and the input list is not modified.
        if (offset != 0L && !words.isEmpty()) {
            ArrayList shifted = new ArrayList<>(CollectionUtils.sizeOrDefault(words));
            for (SungWord word : (List<SungWord>) words) {
                long start = word.timeMs - offset;
                if (start < 0L) {
                    start = 0L;
                }
                Number end = word.endMs;
                Long newEnd;
                if (end != null) {
                    long shiftedEnd = end.longValue() - offset;
                    if (shiftedEnd < 0L) {
                        shiftedEnd = 0L;
                    }
                    newEnd = shiftedEnd;
                } else {
                    newEnd = null;
                }
                String wordText = word.text;
                shifted.add(new SungWord(start, newEnd, wordText));
            }
            return shifted;
        }
        return words;
    }

    /** Converts minutes, seconds and an optional fraction (padded to milliseconds) to milliseconds. */
    public static Long parseTimestamp(String minutes, String seconds, String fraction) {
        // Returns null only when minutes or seconds is null; unparsable minutes or seconds count
        // as 0.
        if (minutes != null && seconds != null) {
            Long minutesValue = StringUtils.toLongOrNull(minutes);
            long millis = 0L;
            long minuteCount = minutesValue != null ? minutesValue.longValue() : 0L;
            Long secondsValue = StringUtils.toLongOrNull(seconds);
            long secondCount = secondsValue != null ? secondsValue.longValue() : 0L;
            if (fraction != null && fraction.length() != 0) {
                CharSequence padded;
                // The fraction is right-padded with zeros to three digits and its first three
                // digits are read, so 5 means 500 ms, 05 means 50 ms and 123 means 123 ms.
                // Example: 01, 02, 5 gives 2000 + 60000 + 500 = 62500.
                if (3 <= fraction.length()) {
                    padded = fraction.subSequence(0, fraction.length());
                } else {
                    StringBuilder builder = new StringBuilder(3);
                    builder.append((CharSequence) fraction);
                    int missing = 3 - fraction.length();
                    int count = 1;
                    if (1 <= missing) {
                        while (true) {
                            builder.append('0');
                            if (count == missing) {
                                break;
                            }
                            count++;
                        }
                    }
                    padded = builder;
                }
                Long fractionValue = StringUtils.toLongOrNull(padded.toString().substring(0, 3));
                if (fractionValue != null) {
                    millis = fractionValue;
                }
            }
            return secondCount * 1000L + minuteCount * 60000L + millis;
        }
        return null;
    }

    /** Strips a leading "vN:" voice marker and returns the remaining text with its voice. */
    public static Pair extractVoice(String text) {
        Matcher matcher = LyricsParser.voiceTag.nativePattern.matcher(text);
        MatchResultImpl match;
        // find(0) together with the pattern's ^ anchor means the marker is recognised only at the
        // start of the text, after optional word time tags.
        if (!matcher.find(0)) {
            match = null;
        } else {
            match = new MatchResultImpl(matcher, text);
        }
        if (match == null) {
            // Text without a marker comes back unchanged with a null voice.
            return new Pair(text, null);
        }
        String voiceName = ((String) match.getGroupValues().get(2)).toLowerCase(Locale.ROOT);
        // The digits after v give a zero-based voice number, so v2 becomes 1; digits too large for
        // an int fall back to 1 and give 0.
        Integer number = StringUtils.toIntOrNull(voiceName.substring(1));
        CharSequence prefix = (CharSequence) match.getGroupValues().get(1);
        Pattern whitespace = Pattern.compile("\\s+");
        // Word tags in front of the marker are kept with their whitespace removed and joined to
        // the text after the marker, so <00:01.00> v2: hello becomes <00:01.00>hello.
        String leadingTags = whitespace.matcher(prefix).replaceAll("");
        String remaining = leadingTags.concat(text.substring(match.getRange().last + 1));
        LyricStyle style = new LyricStyle(voiceName, (number != null ? number.intValue() : 1) - 1, voiceName.equals("v3"));
        return new Pair(remaining, style);
    }
}
