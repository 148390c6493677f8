/*
 * Converts a string to Latin letters, returning one string per UTF-16 char of the input so that
 * joining them gives the result, or null when the text is rejected. transliterate first rejects
 * text that has an excluded script, a Han character the dictionary cannot read, or another
 * non-Latin letter outside the exempt ranges. It then splits the input into runs of one detected
 * script and hands each run to a per-script branch: Hangul with sound changes, Cyrillic by scheme,
 * two IndicTransliterator tables, kana and Han. Full-width replacements, spacing and trimming
 * passes follow.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class Transliterator {
    /**
     * Picks the Cyrillic branch's per-language overrides by its ordinal, and the base letter map
     * found under it in ScriptCounter.languageMaps.
     */
    public final CyrillicLanguage scheme;
    /**
     * Read only in the rejection scan: when false, any Han code point makes transliterate return
     * null, whatever the dictionary holds.
     */
    public final boolean useDictionary;
    public final boolean preserveCase;
    /**
     * The rejection scan requires it to be non-null and to have a lookup result for each Han code
     * point; the Han branch then reads its variants, phraseLengths and phrases and calls lookup
     * without a null check.
     */
    public final Dictionary dictionary;
    /**
     * Scripts whose presence anywhere in the input makes transliterate return null; an empty set
     * skips that scan entirely.
     */
    public final Set excludedScripts;

    public Transliterator(CyrillicLanguage scheme, boolean useDictionary, boolean preserveCase, Dictionary dictionary, Set excludedScripts) {
        this.scheme = scheme;
        this.useDictionary = useDictionary;
        this.preserveCase = preserveCase;
        this.dictionary = dictionary;
        this.excludedScripts = excludedScripts;
    }

    /**
     * Entries no branch writes keep their own character, so untouched text passes through. An
     * empty string gives an empty list. A null result means the text was rejected, and no partial
     * output is produced.
     */
    public final List transliterate(String s) {
        Set excludedScripts = this.excludedScripts;
        // Text containing any excluded script is left alone
        if (!excludedScripts.isEmpty()) {
            // Works on code points rather than chars, so a supplementary character is classified
            // as a whole and not as two surrogate halves.
            List codePoints = ScriptUtils.toCodePointList(s);
            for (Object codePoint : codePoints) {
                if (CollectionUtils.contains(excludedScripts, ScriptUtils.detectScript(((Number) codePoint).intValue()))) {
                    return null;
                }
            }
        }

        // Only proceed when every non-ASCII character can be handled
        Dictionary dictionary = this.dictionary;
        // Advancing by Character.charCount keeps pos on code point starts; ASCII code points below
        // 128 never cause rejection.
        int pos = 0;
        while (pos < s.length()) {
            int codePoint = s.codePointAt(pos);
            pos += Character.charCount(codePoint);
            if (codePoint >= 128) {
                CharCategory script = ScriptUtils.detectScript(codePoint);
                if (script == CharCategory.HAN) {
                    // A Han code point is accepted only when all three conditions hold; with
                    // useDictionary false the whole text is rejected even if the dictionary could
                    // read it.
                    if (this.useDictionary && dictionary != null && dictionary.lookup(codePoint) != null) {
                        continue;
                    }
                    return null;
                }
                // codePoint is at least 128 here, so the first clause only lets 181 and code
                // points from 592 up through: 128 to 591 other than 181 are never tested. The
                // other clauses exempt the listed half-open intervals. For example, 200 passes
                // untested, while 181 and 600 reach the letter test if detectScript gives null.
                if (script == null && (128 > codePoint || codePoint >= 592 || codePoint == 181)
                        && (8192 > codePoint || codePoint >= 8448) && (8528 > codePoint || codePoint >= 11264)
                        && (12288 > codePoint || codePoint >= 12293)
                        && (12296 > codePoint || codePoint >= 12337)
                        && (65281 > codePoint || codePoint >= 65377)) {
                    Regex letterRegex = ScriptUtils.nonLatinLetters;
                    String text = new String(Character.toChars(codePoint));
                    // Runs the regex's java.util.regex Pattern on a one-code-point string; any
                    // match rejects the whole text.
                    if (letterRegex.nativePattern.matcher(text).find()) {
                        return null;
                    }
                }
            }
        }

        // Seeding every slot with its own char means characters with no detected script, and
        // letters a branch leaves unmapped, come out unchanged; the two halves of a surrogate pair
        // each keep one half, so joining restores the pair.
        int length = s.length();
        String[] finalOutput = new String[length];
        for (int i = 0; i < length; i++) {
            finalOutput[i] = String.valueOf(s.charAt(i));
        }
        // Marks slots the spacing pass may separate from neighbouring word characters; within this
        // method only the kana and Han branches set it.
        boolean[] hasTransliteration = new boolean[s.length()];
        int i = 0;
        while (i < s.length()) {
            CharCategory script = ScriptUtils.detectScript(s.codePointAt(i));
            // A character with no detected script is skipped one char at a time and keeps its
            // seeded value.
            if (script == null) {
                i++;
                continue;
            }
            // Extend the run while the script stays the same
            int end = i;
            while (end < s.length()) {
                int nextCodePoint = s.codePointAt(end);
                if (ScriptUtils.detectScript(nextCodePoint) == script) {
                    end += Character.charCount(nextCodePoint);
                    continue;
                }
                if (script != CharCategory.CYRILLIC) {
                    break;
                }
                // An apostrophe between two Cyrillic letters belongs to the word
                if (StringUtils.indexOfChar("'\u2019\u02bc", s.charAt(end), 0, 6) < 0 || end <= 0) {
                    break;
                }
                int after = end + 1;
                if (after >= s.length()) {
                    break;
                }
                char before = s.charAt(end - 1);
                if ('\u0400' > before || before >= '\u0530') {
                    break;
                }
                char following = s.charAt(after);
                if ('\u0400' > following || following >= '\u0530') {
                    break;
                }
                end = after;
            }
            // Case numbers follow the declaration order of the CharCategory constants, so reordering
            // that enum sends runs to the wrong branch.
            switch (script.ordinal()) {
                case 0: {
                    // Hangul
                    List finals = HangulTables.finals;
                    // finals holds, for each final index, a list of coda consonant indices; those
                    // lists become each syllable's codas, and the steps below remove from and add
                    // to a syllable's codas.
                    List initials = HangulTables.initials;
                    List vowels = HangulTables.vowels;
                    while (i < end) {
                        int c = s.charAt(i);
                        // Only precomposed syllables take this path; any other char in the run
                        // falls through to the single-character jamo handling below.
                        if (44032 <= c && c < 55204) {
                            int syllableEnd;
                            // syllableEnd stops at the first non-syllable char, so sound changes
                            // apply only within a block of consecutive syllables and never across
                            // jamo or the run's end.
                            for (syllableEnd = i; syllableEnd < end; syllableEnd++) {
                                char ch = s.charAt(syllableEnd);
                                if ('\uac00' > ch || ch >= '\ud7a4') {
                                    break;
                                }
                            }
                            // Split each syllable into initial, vowel and final consonants
                            IntRange range = MiscUtils.rangeUntil(i, syllableEnd);
                            ArrayList segments = new ArrayList<>(CollectionUtils.sizeOrDefault(range));
                            Iterator iterator = range.iterator();
                            while (true) {
                                RangeIterator rangeIterator = (RangeIterator) iterator;
                                if (!rangeIterator.remaining) {
                                    break;
                                }
                                // Offset arithmetic splits a syllable: index / 588 is the lead,
                                // index % 588 / 28 the vowel and index % 28 the finals entry. For
                                // example, index 600 gives lead 1, vowel 0 and finals entry 12.
                                int index = s.charAt(rangeIterator.nextInt()) - 44032;
                                segments.add(new HangulSyllable(index / 588, index % 588 / 28, (List) finals.get(index % 28)));
                            }
                            // Apply sound changes between neighbouring syllables
                            int last = segments.size() - 1;
                            // last is size - 1, so the loop visits the pairs (0,1) to
                            // (last-1,last), each syllable being first once and second once; a
                            // block of one syllable skips it.
                            int index = 0;
                            while (true) {
                                // Reset for every pair; the value is left unchanged only when the
                                // joined coda is n before lead 5, which turns that n into l.
                                String coda = "l";
                                if (index >= last) {
                                    break;
                                }
                                HangulSyllable first = (HangulSyllable) segments.get(index);
                                index++;
                                HangulSyllable second = (HangulSyllable) segments.get(index);
                                Map replacements = HangulTables.replacements;
                                ArrayList codas = first.codas;
                                // A first syllable with no codas keeps the coda it was built with,
                                // and the second syllable's lead is not changed.
                                if (!codas.isEmpty()) {
                                    int lead = second.lead;
                                    int vowel = second.vowel;
                                    // Before lead 11 a lone coda 11 becomes ng and stays.
                                    // Otherwise a trailing 18 is dropped and the last remaining
                                    // coda moves over as the next lead, with 3 becoming 12 and 16
                                    // becoming 14 before vowel 20. For example, codas [8, 0] leave
                                    // [8] in place and give the next syllable lead 0.
                                    if (lead == 11) {
                                        if (codas.size() == 1 && ((Number) CollectionUtils.first(codas)).intValue() == 11) {
                                            first.coda = "ng";
                                        } else {
                                            if (((Number) CollectionUtils.last(codas)).intValue() == 18) {
                                                codas.remove(codas.size() - 1);
                                            }
                                            if (!codas.isEmpty()) {
                                                int moved = ((Number) codas.remove(codas.size() - 1)).intValue();
                                                if (vowel == 20) {
                                                    if (moved == 3) {
                                                        moved = 12;
                                                    }
                                                    if (moved == 16) {
                                                        moved = 14;
                                                    }
                                                }
                                                second.lead = moved;
                                            }
                                            first.coda = HangulTables.joinLatin(codas);
                                        }
                                    } else if (lead == 18) {
                                        // assimilations is keyed by the last coda; a hit removes
                                        // that coda and replaces the next lead, a merged 16 before
                                        // vowel 20 becoming 14. With no hit, a trailing 18 is only
                                        // dropped.
                                        Integer merged = (Integer) HangulTables.assimilations.get(CollectionUtils.last(codas));
                                        if (merged != null) {
                                            codas.remove(codas.size() - 1);
                                            second.lead = merged.intValue() == 16 && vowel == 20 ? 14 : merged.intValue();
                                        } else if (((Number) CollectionUtils.last(codas)).intValue() == 18) {
                                            codas.remove(codas.size() - 1);
                                        }
                                        first.coda = HangulTables.joinLatin(codas);
                                    } else {
                                        // A trailing 18 is removed and hardens the next lead: 0 to
                                        // 15, 9 to 10, 12 to 14, 3 to 16. Before lead 2 an emptied
                                        // list gets 2, and before any other lead it gets 3.
                                        if (((Number) CollectionUtils.last(codas)).intValue() == 18) {
                                            codas.remove(codas.size() - 1);
                                            int nextLead = second.lead;
                                            if (nextLead == 0) {
                                                second.lead = 15;
                                            } else if (nextLead == 9) {
                                                second.lead = 10;
                                            } else if (nextLead == 12) {
                                                second.lead = 14;
                                            } else if (nextLead == 2) {
                                                if (codas.isEmpty()) {
                                                    codas.add(Integer.valueOf(2));
                                                }
                                            } else if (nextLead == 3) {
                                                second.lead = 16;
                                            } else if (codas.isEmpty()) {
                                                codas.add(Integer.valueOf(3));
                                            }
                                        }
                                        // joined is built after that adjustment and nextLead is
                                        // re-read, so the branches below see the changed lead.
                                        String joined = HangulTables.joinLatin(codas);
                                        int nextLead = second.lead;
                                        // Before lead 2 the replacement table applies first; a
                                        // coda that ends up as l turns the next lead into 5.
                                        if (nextLead == 2) {
                                            String replaced = (String) replacements.get(joined);
                                            if (replaced != null) {
                                                joined = replaced;
                                            }
                                            if (joined.equals("l")) {
                                                second.lead = 5;
                                            }
                                            coda = joined;
                                        } else if (nextLead == 5) {
                                            // Before lead 5, a coda with a replacement takes it
                                            // and makes the next lead 2; m and ng also make it 2;
                                            // n keeps the default l; any other coda stays as it
                                            // is. For example, n followed by lead 5 gives the
                                            // first syllable the coda l.
                                            if (replacements.containsKey(joined)) {
                                                coda = (String) CollectionUtils.getValue(replacements, joined);
                                                second.lead = 2;
                                            } else if (joined.equals("m") || joined.equals("ng")) {
                                                second.lead = 2;
                                                coda = joined;
                                            } else if (!joined.equals("n")) {
                                                coda = joined;
                                            }
                                        } else {
                                            // For other leads the replacement table applies only
                                            // before lead 6.
                                            String replaced = nextLead == 6 ? (String) replacements.get(joined) : null;
                                            coda = replaced != null ? replaced : joined;
                                        }
                                        first.coda = coda;
                                    }
                                }
                            }
                            // The last syllable of the block has no successor, so the loop never
                            // set its coda; it becomes the plain joined spelling of its codas.
                            HangulSyllable lastSegment = (HangulSyllable) CollectionUtils.last(segments);
                            String lastCoda = HangulTables.joinLatin(((HangulSyllable) CollectionUtils.last(segments)).codas);
                            lastSegment.coda = lastCoda;
                            int count = segments.size();
                            for (int k = 0; k < count; k++) {
                                HangulSyllable segment = (HangulSyllable) segments.get(k);
                                // Lead 5 right after a syllable whose coda ended up as l is
                                // spelled l instead of the initials entry, so the two l sounds are
                                // written out together.
                                String initial = segment.lead == 5 && k > 0
                                        && ObjectUtils.equal(((HangulSyllable) segments.get(k - 1)).coda, "l") ? "l"
                                        : (String) initials.get(segment.lead);
                                // i + k is the right slot because every precomposed syllable is a
                                // single char.
                                finalOutput[i + k] = initial + vowels.get(segment.vowel) + segment.coda;
                            }
                            // Skips the whole syllable block; the outer loop goes on with whatever
                            // jamo or run end follows.
                            i = syllableEnd;
                            continue;
                        }
                        // Standalone jamo
                        String jamo;
                        // Each range indexes a table from its own base: compatibility letters,
                        // vowels, leading consonants, medial vowels and trailing consonants.
                        if (12593 <= c && c < 12623) {
                            jamo = (String) HangulTables.jamo.get(c - 12593);
                        } else if (12623 <= c && c < 12644) {
                            jamo = (String) vowels.get(c - 12623);
                        } else if (4352 <= c && c < 4371) {
                            jamo = (String) initials.get(c - 4352);
                        } else if (4449 <= c && c < 4470) {
                            jamo = (String) vowels.get(c - 4449);
                        } else if (4520 <= c && c < 4547) {
                            // The base is one below the range start, so the first code point reads
                            // finals entry 1; entry 0 is the one syllables use when index % 28 is
                            // 0.
                            jamo = HangulTables.joinLatin((List) finals.get(c - 4519));
                        } else {
                            jamo = null;
                        }
                        // A char outside every range keeps its seeded value.
                        if (jamo == null) {
                            jamo = finalOutput[i];
                        }
                        finalOutput[i] = jamo;
                        i++;
                    }
                    break;
                }
                case 1: {
                    // Cyrillic
                    CyrillicLanguage language = this.scheme;
                    // The scheme's letter map, tried after the per-scheme overrides and before
                    // ScriptCounter.defaultLatin.
                    Map languageMap = (Map) CollectionUtils.getValue(ScriptCounter.languageMaps, language);
                    for (int k = i; k < end; k++) {
                        char ch = s.charAt(k);
                        char lower = Character.toLowerCase(ch);
                        // Apostrophes kept inside the run output an empty string, but they still
                        // serve as the previous char for the next letter, which sets
                        // afterApostrophe.
                        if (StringUtils.indexOfChar("'\u2019\u02bc", ch, 0, 6) >= 0) {
                            finalOutput[k] = "";
                            continue;
                        }
                        // previous and following are confined to the run, so wordStart means the
                        // first char of the run; both are lower-cased, so the tests below ignore
                        // case.
                        Character previous = k > i ? Character.toLowerCase(s.charAt(k - 1)) : null;
                        int nextIndex = k + 1;
                        Character following = nextIndex < end
                                ? Character.valueOf(Character.toLowerCase(s.charAt(nextIndex))) : null;
                        boolean wordStart = previous == null;
                        boolean afterVowel = previous != null
                                && StringUtils.indexOfChar("\u0430\u0435\u0451\u0438\u043e\u0443\u044b\u044d\u044e\u044f\u0456\u0457\u0454\u04d9\u04e9\u04af\u04b1",
                                previous, 0, 6) >= 0;
                        boolean afterSign = previous != null && previous.charValue() == '\u044a'
                                || previous != null && previous.charValue() == '\u044c';
                        boolean afterApostrophe = previous != null && StringUtils.indexOfChar("'\u2019\u02bc", previous, 0, 6) >= 0;
                        String latin;
                        // Each case may set an override for the current letter; null sends it to
                        // the table lookup below.
                        switch (language.ordinal()) {
                            case 0:
                            case 6:
                                // е gives e only after a consonant other than й; at run start,
                                // after a listed vowel, after ъ or ь, or after й it gives ye.
                                if (lower == '\u0435') {
                                    if (!wordStart && !afterVowel && !afterSign
                                            && (previous == null || previous.charValue() != '\u0439')) {
                                        latin = "e";
                                        break;
                                    }
                                    latin = "ye";
                                    break;
                                }
                                // ё after ж, ч, ш or щ gives o; elsewhere ё takes its table value.
                                if (lower == '\u0451' && previous != null
                                        && StringUtils.indexOfChar("\u0436\u0447\u0448\u0449", previous, 0, 6) >= 0) {
                                    latin = "o";
                                    break;
                                }
                                latin = null;
                                break;
                            case 1: {
                                // Letters in wordInitialPairs take the first form at run start and
                                // the second elsewhere; г after з gives gh.
                                Pair pair = (Pair) ScriptCounter.wordInitialPairs.get(lower);
                                if (pair != null) {
                                    latin = (String) (wordStart ? pair.first : pair.second);
                                    break;
                                }
                                if (lower == '\u0433' && previous != null && previous.charValue() == '\u0437') {
                                    latin = "gh";
                                    break;
                                }
                                latin = null;
                                break;
                            }
                            case 2: {
                                // Letters in afterVowelPairs take the second form only after a
                                // plain consonant; at run start or after a vowel, a sign, an
                                // apostrophe, й or ў they take the first.
                                Pair pair = (Pair) ScriptCounter.afterVowelPairs.get(lower);
                                if (pair != null) {
                                    if (!wordStart && !afterVowel && !afterSign && !afterApostrophe
                                            && (previous == null || previous.charValue() != '\u0439')
                                            && (previous == null || previous.charValue() != '\u045e')) {
                                        latin = (String) pair.second;
                                        break;
                                    }
                                    latin = (String) pair.first;
                                    break;
                                }
                                latin = null;
                                break;
                            }
                            case 3:
                                // я after и gives a only as the last letter of the run.
                                if (lower == '\u044f' && previous != null && previous.charValue() == '\u0438' && following == null) {
                                    latin = "a";
                                    break;
                                }
                                latin = null;
                                break;
                            case 4:
                            case 5:
                                latin = null;
                                break;
                            default:
                                throw new CustomRuntimeException();
                        }
                        // With no override the scheme map and then the default map are tried; a
                        // letter found in neither skips the write and keeps its original Cyrillic
                        // char.
                        if (latin == null) {
                            latin = (String) languageMap.get(lower);
                            if (latin == null) {
                                latin = (String) ScriptCounter.defaultLatin.get(lower);
                                if (latin == null) {
                                    continue;
                                }
                            }
                        }
                        // Upper-case the whole mapping inside upper-case words, otherwise only its first letter
                        if (ch != lower && latin.length() != 0) {
                            int prevIndex = k - 1;
                            // Only run neighbours count, each tested by changing under
                            // toLowerCase. With a mapping of sh, Ш followed by a lower-case letter
                            // gives Sh, while Ш beside another capital gives SH; the non-empty
                            // check keeps substring off empty mappings.
                            if (prevIndex >= i && prevIndex < end && s.charAt(prevIndex) != Character.toLowerCase(s.charAt(prevIndex))
                                    || nextIndex >= i && nextIndex < end
                                    && s.charAt(nextIndex) != Character.toLowerCase(s.charAt(nextIndex))) {
                                latin = latin.toUpperCase(Locale.ROOT);
                            } else {
                                String head = latin.substring(0, 1).toUpperCase(Locale.ROOT);
                                latin = head.concat(latin.substring(1));
                            }
                        }
                        finalOutput[k] = latin;
                    }
                    break;
                }
                case 2:
                    IndicTransliterator.transliterate(IndicTransliterator.devanagariTable, s, i, end, finalOutput);
                    break;
                case 3:
                    IndicTransliterator.transliterate(IndicTransliterator.gurmukhiTable, s, i, end, finalOutput);
                    break;
                case 4: {
                    // Kana
                    for (int k = i; k < end; k++) {
                        char ch = s.charAt(k);
                        int code;
                        if ('\u30a1' <= ch && ch < '\u30f7') {
                            code = ch - 96;
                        } else {
                            code = ch;
                        }
                        // prev is the already written output of the previous char in the run, so
                        // the rules below read romaji, not kana; it is empty at run start.
                        String prev = k > i ? finalOutput[k - 1] : "";
                        String smallYVowel = (String) KanaRomajiTables.SMALL_Y_VOWELS.get(code);
                        // A small y-kana after output ending in i of length above one splits that
                        // syllable. If the table gives a, ki becomes k plus ya, while shi becomes
                        // sh plus a.
                        if (smallYVowel != null && StringUtils.endsWith(prev, "i", false) && prev.length() > 1) {
                            String stem = prev.substring(0, prev.length() - 1);
                            boolean hasSoftening = true;
                            if (!stem.equals("sh") && !stem.equals("ch") && !stem.equals("j")) {
                                hasSoftening = false;
                            }
                            finalOutput[k - 1] = stem;
                            String token = smallYVowel;
                            if (!hasSoftening) {
                                token = "y".concat(smallYVowel);
                            }
                            finalOutput[k] = token;
                            continue;
                        }
                        String smallVowel = (String) KanaRomajiTables.SMALL_VOWELS.get(code);
                        if (smallVowel != null) {
                            // Small vowels merge into the preceding syllable
                            boolean merges;
                            // No merge at run start or when prev already ends in the small vowel.
                            // A lone i merges only with e; output ending in u merges with any
                            // small vowel; de and te take i or u, do and to take u, ji, chi and
                            // shi take e.
                            if (prev.length() == 0 || StringUtils.endsWith(prev, smallVowel, false)) {
                                merges = false;
                            } else if (prev.equals("i")) {
                                merges = smallVowel.equals("e");
                            } else if (!StringUtils.endsWith(prev, "u", false)) {
                                switch (prev) {
                                    case "de":
                                    case "te":
                                        merges = smallVowel.equals("i") || smallVowel.equals("u");
                                        break;
                                    case "do":
                                    case "to":
                                        merges = smallVowel.equals("u");
                                        break;
                                    case "ji":
                                    case "chi":
                                    case "shi":
                                        merges = smallVowel.equals("e");
                                        break;
                                    default:
                                        merges = false;
                                        break;
                                }
                            } else {
                                merges = true;
                            }
                            if (merges) {
                                // A one-letter prev becomes w if it was u and y otherwise; a
                                // longer one loses its last letter. For example, fu plus a gives f
                                // and a, te plus i gives t and i, u plus i gives w and i.
                                finalOutput[k - 1] = prev.length() == 1 ? (prev.equals("u") ? "w" : "y") : prev.substring(0, prev.length() - 1);
                                finalOutput[k] = smallVowel;
                                continue;
                            }
                        }
                        switch (ch) {
                            case '\u309d':
                            case '\u30fd':
                                // Iteration mark repeats the previous syllable
                                finalOutput[k] = prev;
                                break;
                            case '\u309e':
                            case '\u30fe': {
                                // Voiced iteration mark repeats the previous syllable voiced
                                Pair[] replacements = {new Pair("sh", "j"), new Pair("ch", "j"), new Pair("ts", "z"), new Pair("k", "g"), new Pair("s", "z"), new Pair("t", "d"), new Pair("h", "b"), new Pair("f", "b")};
                                // Order matters and only the first matching prefix is voiced: sh,
                                // ch and ts come before s, t and h, so shi becomes ji and tsu
                                // becomes zu rather than zhi or dsu. A prev with no listed prefix
                                // is repeated unchanged.
                                for (Object item : ArrayUtils.asList(replacements)) {
                                    Pair pair = (Pair) item;
                                    String first = (String) pair.first;
                                    String second = (String) pair.second;
                                    if (StringUtils.startsWith(prev, first)) {
                                        prev = second + prev.substring(first.length());
                                        break;
                                    }
                                }
                                finalOutput[k] = prev;
                                break;
                            }
                            case '\u30f7':
                                finalOutput[k] = "va";
                                break;
                            case '\u30f8':
                                finalOutput[k] = "vi";
                                break;
                            case '\u30f9':
                                finalOutput[k] = "ve";
                                break;
                            case '\u30fa':
                                finalOutput[k] = "vo";
                                break;
                            case '\u30fc': {
                                // Long vowel mark repeats the previous vowel
                                char last = prev.length() == 0 ? ' ' : prev.charAt(prev.length() - 1);
                                // The mark repeats the last letter of prev only if it is a vowel,
                                // so ka followed by it gives kaa; after a consonant ending or at
                                // run start it outputs nothing.
                                finalOutput[k] = StringUtils.indexOfChar("aeiou", last, 0, 6) >= 0 ? String.valueOf(last) : "";
                                break;
                            }
                            default:
                                // Entries written as - in the table produce nothing; chars outside
                                // the table range keep their seeded value.
                                if (12353 <= code && code < 12439) {
                                    String latinTranscription = (String) KanaRomajiTables.ROMAJI_ENTRIES.get(code - 12353);
                                    if (ObjectUtils.equal(latinTranscription, "-")) {
                                        latinTranscription = "";
                                    }
                                    finalOutput[k] = latinTranscription;
                                }
                                break;
                        }
                    }
                    // Small tsu doubles the next consonant, syllabic n before a vowel gets an apostrophe
                    for (int k = i; k < end; k++) {
                        // This second pass runs after the first so each next slot already holds
                        // its final romaji, and it applies the same shift by 96.
                        int c = s.charAt(k);
                        if (12449 <= c && c < 12535) {
                            c -= 96;
                        }
                        // At run end next is empty, so a final small tsu outputs nothing.
                        String next = k + 1 < end ? finalOutput[k + 1] : "";
                        if (c == 12387) {
                            // Small tsu copies the next consonant, so ka gives kka, but before ch
                            // it writes t, giving tchi; before a vowel it outputs nothing.
                            finalOutput[k] = StringUtils.startsWith(next, "ch") ? "t"
                                    : next.length() > 0 && StringUtils.indexOfChar("aeiou", next.charAt(0), 0, 6) < 0
                                    ? String.valueOf(next.charAt(0)) : "";
                        } else if (c == 12435 && next.length() > 0
                                && (StringUtils.indexOfChar("aeiou", next.charAt(0), 0, 6) >= 0 || next.charAt(0) == 'y')) {
                            // Syllabic n before a vowel or y is written n' so that, for example, n
                            // followed by a reads n'a and not na.
                            finalOutput[k] = "n'";
                        }
                    }
                    for (int k = i; k < end; k++) {
                        // Flags the whole run, including slots that ended up empty, for the
                        // spacing pass.
                        hasTransliteration[k] = true;
                    }
                    break;
                }
                case 5: {
                    // Han, read through the dictionary
                    ArrayList indices = new ArrayList<>();
                    ArrayList codePoints = new ArrayList<>();
                    for (int k = i; k < end; k++) {
                        indices.add(Integer.valueOf(k));
                        // indices keeps the char position where each code point starts. A
                        // supplementary code point uses two chars, so k skips its low half and
                        // blanks that slot, which leaves the reading followed by no leftover
                        // surrogate.
                        int codePoint = s.codePointAt(k);
                        codePoints.add(Integer.valueOf(codePoint));
                        if (codePoint > 65535) {
                            k++;
                            finalOutput[k] = "";
                        }
                    }
                    int[] source = CollectionUtils.toIntArray(codePoints);
                    int[] normalized = new int[source.length];
                    for (int k = 0; k < source.length; k++) {
                        // Variants are applied for phrase matching only; the single-character
                        // fallback below looks up the original code point.
                        Integer variant = (Integer) dictionary.variants.get(source[k]);
                        normalized[k] = variant != null ? variant.intValue() : source[k];
                    }
                    // Prefer the longest phrase found in the dictionary, else read single characters
                    String[] readings = new String[source.length];
                    int span;
                    // Longest match first: span starts at the longest phrase length recorded for
                    // this character, is capped by what remains and shrinks until a phrase is
                    // found or it drops below 2. For example, a recorded length of 3 with 2 code
                    // points left tries 2, then falls back to a single lookup.
                    for (int k = 0; k < source.length; k += span) {
                        Integer maxLength = (Integer) dictionary.phraseLengths.get(normalized[k]);
                        if (maxLength != null) {
                            span = maxLength;
                        } else {
                            span = 0;
                        }
                        int remaining = source.length - k;
                        if (remaining < span) {
                            span = remaining;
                        }
                        while (true) {
                            if (span < 2) {
                                span = 0;
                                break;
                            }
                            // The key is the string built from the normalized code points, so
                            // variant forms find the same phrase.
                            String phrase = (String) dictionary.phrases.get(new String(normalized, k, span));
                            if (phrase == null) {
                                span--;
                                continue;
                            }
                            // Each space-separated syllable of the phrase is the reading of one
                            // character position, in order.
                            List syllables = StringUtils.split(phrase, new String[]{" "});
                            for (int n = 0; n < span; n++) {
                                readings[k + n] = (String) syllables.get(n);
                            }
                            break;
                        }
                        // span 0 marks that no phrase matched; the single reading is stored and
                        // the loop advances by one code point.
                        if (span == 0) {
                            readings[k] = dictionary.lookup(source[k]);
                            span = 1;
                        }
                    }
                    List readingList = ArrayUtils.asList(readings);
                    int count = codePoints.size();
                    int k = 0;
                    while (k < count) {
                        String reading = (String) readingList.get(k);
                        // A missing reading keeps the seeded char at that position.
                        if (reading == null) {
                            reading = finalOutput[((Number) indices.get(k)).intValue()];
                        }
                        int index = ((Number) indices.get(k)).intValue();
                        k++;
                        // Every reading but the run's last gets a trailing space, so readings come
                        // out separated by single spaces.
                        if (k < codePoints.size()) {
                            reading = reading + " ";
                        }
                        finalOutput[index] = reading;
                    }
                    for (int n = i; n < end; n++) {
                        hasTransliteration[n] = true;
                    }
                    break;
                }
                default:
                    throw new CustomRuntimeException();
            }
            i = end;
        }
        for (int k = 0; k < s.length(); k++) {
            // Runs after all branches, so a character with a full-width replacement gets it even
            // if a branch had already written its slot.
            String replacement = (String) ScriptUtils.fullWidthReplacements.get(s.charAt(k));
            if (replacement != null) {
                finalOutput[k] = replacement;
            }
        }
        // Separate transliterated text from adjacent word characters
        for (int k = 0; k < s.length(); k++) {
            // Spaces are added only toward unflagged neighbours that match letterOrDigit, so
            // adjacent kana and Han runs are never separated here. For example, a Han run between
            // the digits 1 and 2 gets a leading space on its first slot and a trailing one on its
            // last.
            if (hasTransliteration[k]) {
                if (k > 0) {
                    int before = k - 1;
                    if (!hasTransliteration[before] && ScriptUtils.letterOrDigit.matches(String.valueOf(s.charAt(before)))) {
                        finalOutput[k] = " " + finalOutput[k];
                    }
                }
                int after = k + 1;
                if (after < s.length() && !hasTransliteration[after]
                        && ScriptUtils.letterOrDigit.matches(String.valueOf(s.charAt(after)))) {
                    finalOutput[k] = finalOutput[k] + " ";
                }
            }
        }
        // Drop a trailing space when the next non-empty piece already starts with one, or at the end
        for (int k = 0; k < length; k++) {
            // Keeps at most one space between pieces: a trailing space is trimmed when the next
            // piece already starts with one or nothing follows.
            if (StringUtils.endsWith(finalOutput[k], " ", false)) {
                int next;
                // Empty slots, such as blanked surrogate halves, dropped apostrophes and silent
                // kana, are skipped so the check looks at the next piece that prints.
                for (next = k + 1; next < length && finalOutput[next].length() == 0; next++) {}
                if (next == length || StringUtils.startsWith(finalOutput[next], " ")) {
                    finalOutput[k] = StringUtils.trimEnd(finalOutput[k]).toString();
                }
            }
        }
        return ArrayUtils.asList(finalOutput);
    }
}
