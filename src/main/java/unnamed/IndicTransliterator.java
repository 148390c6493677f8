/*
 * Transliterates Devanagari and Gurmukhi text into Latin letters. The static block builds one
 * IndicTable per script from compact hex=value strings through parseTable and buildDigitMap.
 * transliterate then walks a character range against a table in several passes. The first pass
 * groups characters into syllable states and records nasal and gemination marks. The second
 * decides which inherent vowels to drop, and the third writes each syllable's letters into
 * per-character output slots. The last passes resolve nasals and gemination from the following
 * consonant, which findFollowingConsonant locates.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class IndicTransliterator {

    public static final IndicTable devanagariTable;
    public static final IndicTable gurmukhiTable;
    public static final Set labialConsonants;

    static {
        // Each table maps Integer code points, base plus the hex offset, to Latin text: "15=k"
        // with base 0x900 becomes 0x915 -> "k".
        HashMap devaConsonants = parseTable(0x900,
                "15=k 16=kh 17=g 18=gh 19=ng 1A=ch 1B=chh 1C=j 1D=jh 1E=ny 1F=t 20=th "
                        + "21=d 22=dh 23=n 24=t 25=th 26=d 27=dh 28=n 29=n 2A=p 2B=ph 2C=b 2D=bh "
                        + "2E=m 2F=y 30=r 31=r 32=l 33=l 34=l 35=v 36=sh 37=sh 38=s 39=h 58=q 59=kh "
                        + "5A=gh 5B=z 5C=d 5D=dh 5E=f 5F=y"
        );

        // Keyed by the plain consonant's code point; transliterate swaps a consonant for this form
        // when a nukta follows it.
        HashMap devaNukta = parseTable(0x900,
                "15=q 16=kh 17=gh 1C=z 21=d 22=dh 2B=f 2F=y"
        );

        HashMap devaIndependentVowels = parseTable(0x900,
                "04=e 05=a 06=aa 07=i 08=ee 09=u 0A=oo 0B=ri 0C=li 0D=e 0E=e 0F=e 10=ai 11=o 12=o "
                        + "13=o 14=au 60=ri 61=li 72=a"
        );

        HashMap devaVowelSigns = parseTable(0x900,
                "3E=aa 3F=i 40=ee 41=u 42=oo 43=ri 44=ri 45=e 46=e 47=e 48=ai 49=o 4A=o 4B=o "
                        + "4C=au 62=li 63=li"
        );

        HashMap devaOthers = buildDigitMap(0x966);


        Map specialMap = CollectionUtils.mapOf(new Pair[]{
                new Pair(0x93D, ""), // Avagraha
                new Pair(0x950, "om"), // Om
                new Pair(0x964, "."), // Danda
                new Pair(0x965, ".") // Double danda
        });

        // Avagraha maps to the empty string, so it disappears from the output; both danda marks
        // become periods.
        devaOthers.putAll(specialMap);

        Set devaNasals = ArrayUtils.setOf(new Integer[]{
                0x901, // Candrabindu
                0x902  // Anusvara
        });

        // The gemination slot is null here, so that branch of transliterate never matches
        // Devanagari input.
        devanagariTable = new IndicTable(
                0x900,
                devaConsonants,
                devaNukta,
                devaIndependentVowels,
                devaVowelSigns,
                0x94D, // Virama
                devaNasals,
                0x903, // Visarga
                null,  // No symbol character
                devaOthers
        );

        // ---- Gurmukhi table ----

        HashMap gurmConsonants = parseTable(0xA00,
                "15=k 16=kh 17=g 18=gh 19=ng 1A=ch 1B=chh 1C=j 1D=jh 1E=ny 1F=t 20=th "
                        + "21=d 22=dh 23=n 24=t 25=th 26=d 27=dh 28=n 2A=p 2B=ph 2C=b 2D=bh "
                        + "2E=m 2F=y 30=r 32=l 33=l 35=v 36=sh 38=s 39=h 59=kh 5A=gh 5B=z 5C=d 5E=f"
        );

        HashMap gurmNukta = parseTable(0xA00,
                "16=kh 17=gh 1C=z 2B=f 32=l 38=sh"
        );

        // Entries written "-" become empty strings, so these two code points produce no text.
        HashMap gurmIndependentVowels = parseTable(0xA00,
                "05=a 06=aa 07=i 08=ee 09=u 0A=oo 0F=e 10=ai 13=o 14=au 72=- 73=-"
        );

        HashMap gurmVowelSigns = parseTable(0xA00,
                "3E=aa 3F=i 40=ee 41=u 42=oo 47=e 48=ai 4B=o 4C=au"
        );

        HashMap gurmOthers = buildDigitMap(0xA66);


        Map gurmSpecialMap = CollectionUtils.mapOf(new Pair[]{
                new Pair(0xA74, "ik onkar"),
                new Pair(0xA75, "y") // Yakash
        });

        gurmOthers.putAll(gurmSpecialMap);

        Set gurmNasals = ArrayUtils.setOf(new Integer[]{
                0xA01, // Adak bindi
                0xA02, // Bindi
                0xA70  // Tippi
        });

        // The gemination character is later replaced by the first letter of the consonant that
        // follows it.
        gurmukhiTable = new IndicTable(
                0xA00,
                gurmConsonants,
                gurmNukta,
                gurmIndependentVowels,
                gurmVowelSigns,
                0xA4D, // Virama
                gurmNasals,
                0xA03, // Visarga
                0xA71, // Addak
                gurmOthers
        );

        // A nasal mark becomes "m" before these consonants and "n" before any other.
        labialConsonants = ArrayUtils.setOf(new String[]{
                "p",  // PA
                "ph", // PHA
                "b",  // BA
                "bh", // BHA
                "m",  // MA
                "f"   // FA
        });
    }

    /**
     * Maps the ten code points start to start + 9 onto "0" through "9", e.g. 0x966 -> "0" and
     * 0x96F -> "9", in insertion order.
     */
    public static final LinkedHashMap buildDigitMap(int start) {

        IntRange range = MiscUtils.rangeUntil(0, 10);

        int capacity = CollectionUtils.mapCapacity(CollectionUtils.sizeOrDefault(range));
        if (capacity < 16) {
            capacity = 16;
        }

        LinkedHashMap result = new LinkedHashMap(capacity);

        Iterator iterator = range.iterator();
        while (true) {
            RangeIterator rangeIterator = (RangeIterator) iterator;
            if (!rangeIterator.remaining) {
                return result;
            }

            int value = rangeIterator.nextInt();

            result.put(start + value, String.valueOf(value));

        }
    }

    /**
     * Writes one string per input character into output[start..end), so output needs at least end
     * slots; slots outside the range are not touched. Later passes overwrite first-pass slots, and
     * a character that contributes nothing, such as a virama, is left as the empty string.
     */
    public static final void transliterate(
            IndicTable table,
            String input,
            int start,
            int end,
            String[] output
    ) {

        // The syllable list is not reset at spaces or punctuation, so the drop rules see
        // neighbours across word gaps, and "last" means the last syllable in the whole range.
        ArrayList states = new ArrayList();
        ArrayList nasalIndices = new ArrayList();
        ArrayList symbolIndices = new ArrayList();

        SyllableState current = null;

        for (int i = start; i < end; i++) {

            char ch = input.charAt(i);

            output[i] = "";

            // The cast to int matters: table keys are boxed Integers, and a char would box to
            // Character and never match.
            String consonant = (String) table.consonants.get((int) ch);

            if (consonant != null) {

                // After a virama the consonant joins the open syllable as a cluster such as "k" +
                // "sh"; otherwise it opens a new syllable.
                if (current == null || !current.afterVirama) {

                    current = new SyllableState();
                    current.endsInConsonant = true;

                    states.add(current);

                }

                // The syllable, a joined cluster too, ends in a consonant and so has the
                // inherent vowel until a sign replaces it.
                current.endsInConsonant = true;
                current.afterVirama = false;

                current.consonants.add(consonant);
                current.consonantPositions.add(i);

                // Any inherent vowel is appended later at the cluster's last consonant.
                current.vowelPosition = i;
                continue;

            }

            // Nukta: replace the last consonant with its nukta form.
            if (ch == table.base + 0x3C) {

                // The nukta is base + 0x3C (0x93C or 0xA3C); with no open syllable, or when the
                // last consonant has no nukta form, it adds nothing and its slot stays empty.
                if (current != null) {

                    ArrayList parts = current.consonants;

                    if (!parts.isEmpty()) {

                        char lastChar = input.charAt(
                                ((Number) CollectionUtils.last(current.consonantPositions)).intValue()
                        );

                        // The lookup uses the last consonant's own code point: 0x915 followed by a
                        // nukta becomes "q".
                        String replacement = (String) table.nukta.get((int) lastChar);

                        if (replacement != null) {
                            parts.set(parts.size() - 1, replacement);
                        }

                    }
                }

                continue;

            }

            String vowelSign = (String) table.vowelSigns.get((int) ch);

            // A vowel sign with no open syllable falls through the later branches and, having no
            // other mapping, is copied as its own character.
            if (vowelSign != null && current != null) {

                current.vowel = vowelSign;
                current.vowelPosition = i;

                current.endsInConsonant = false;
                current.afterVirama = false;

                continue;

            }

            String independentVowel = (String) table.independentVowels.get((int) ch);

            if (independentVowel != null) {

                // An independent vowel always stands alone, so a following consonant opens another
                // syllable.
                current = new SyllableState();
                current.vowel = independentVowel;
                current.vowelPosition = i;

                states.add(current);

                continue;

            }

            if (ch == table.virama) {

                if (current != null) {
                    // Removes the inherent vowel and lets the next consonant join this syllable.
                    current.afterVirama = true;
                    current.endsInConsonant = false;
                }
                continue;

            }

            if (table.nasals.contains((int) ch)) {

                if (current != null) {
                    current.nasalized = true;
                }
                // The index is kept so that the nasal pass can choose "m" or "n" once all
                // consonants are known.
                nasalIndices.add(i);
                continue;

            }

            if (ch == table.visarga) {
                output[i] = "h";
                continue;
            }

            Integer symbol = table.geminationMark;

            if (symbol != null && ch == symbol.intValue()) {

                if (current != null) {
                    // beforeGemination keeps the medial drop rule away from this syllable's vowel
                    // and from the vowel of the syllable after it.
                    current.beforeGemination = true;
                }
                symbolIndices.add(i);
                continue;

            }

            // A character with no mapping keeps its own text.
            String other = (String) table.others.get((int) ch);
            output[i] = other != null ? other : String.valueOf(ch);

            // Any other character closes the open syllable, so a later vowel sign or virama no
            // longer attaches to the syllable before it.
            current = null;
        }

        // Drop the inherent vowel at the end of a word and between suitable neighbours.
        if (states.size() >= 2) {

            SyllableState lastState = (SyllableState) CollectionUtils.last(states);
            SyllableState previousState = (SyllableState) states.get(states.size() - 2);

            // A lone final consonant loses its inherent vowel unless it is nasalized; a final "y"
            // keeps the vowel when the syllable before it has "i" or "ee".
            if (lastState.endsInConsonant && lastState.consonants.size() == 1 && !lastState.nasalized) {

                if (!ObjectUtils.isEqual(CollectionUtils.first(lastState.consonants), "y")
                        || (!ObjectUtils.isEqual(previousState.vowel, "i") &&
                        !ObjectUtils.isEqual(previousState.vowel, "ee"))) {

                    lastState.keepsInherentVowel = false;
                }
            }

            // Walks right to left, so next.keepsInherentVowel is already settled when it is tested; the
            // first syllable is never changed.
            for (int i = states.size() - 2; i > 0; i--) {

                SyllableState state = (SyllableState) states.get(i);
                SyllableState next = (SyllableState) states.get(i + 1);

                // Only single consonants that still carry the inherent vowel and have no mark are
                // candidates; clusters, nasalized syllables and syllables before a gemination mark
                // keep theirs.
                if (!state.endsInConsonant || state.consonants.size() != 1 || state.nasalized ||
                        state.beforeGemination) {

                    continue;
                }

                SyllableState prevState = (SyllableState) states.get(i - 1);

                // The vowel drops only when the previous syllable still ends in a vowel and the
                // next one is a single consonant that also does. Example: for k, m, l, with k
                // keeping its vowel and l having lost it, m fails the test on l, so the output is
                // kamal rather than kaml.
                boolean validContext = !prevState.afterVirama &&
                        (!prevState.endsInConsonant || prevState.keepsInherentVowel) &&
                        !((SyllableState) states.get(i - 1)).nasalized &&
                        !((SyllableState) states.get(i - 1)).beforeGemination &&
                        next.consonants.size() == 1 &&
                        !next.afterVirama &&
                        (!next.endsInConsonant || next.keepsInherentVowel);

                if (validContext) {
                    state.keepsInherentVowel = false;
                }
            }
        }

        // Counts syllables so that the last one can be recognised for shortening.
        int index = 0;

        Iterator iterator = states.iterator();

        while (iterator.hasNext()) {

            SyllableState state = (SyllableState) iterator.next();
            int partsCount = state.consonants.size();

            for (int i = 0; i < partsCount; i++) {

                int pos = ((Number) state.consonantPositions.get(i)).intValue();

                output[pos] = (String) state.consonants.get(i);

            }

            // A syllable still ending in a consonant gives "a" or nothing; any other gives its
            // stored vowel, and a null text or a negative vowelPosition writes nothing.
            String text = state.endsInConsonant
                    ? (state.keepsInherentVowel ? "a" : "")
                    : state.vowel;
            if (text != null && state.vowelPosition >= 0) {
                // Long vowels are shortened at the end of a word.
                if (index == states.size() - 1 && states.size() > 1) {
                    // The case labels are the String hash codes of "aa", "ee" and "oo", and equals
                    // rules out other strings with the same hash; a final "ee" becomes "i".
                    switch (text.hashCode()) {
                        case 3104:
                            if (text.equals("aa")) {
                                text = "a";
                            }
                            break;
                        case 3232:
                            if (text.equals("ee")) {
                                text = "i";
                            }
                            break;
                        case 3552:
                            if (text.equals("oo")) {
                                text = "u";
                            }
                            break;
                    }
                }

                int stateIndex = state.vowelPosition;

                // The inherent vowel is added after the consonant text already in that slot, while
                // a vowel sign or independent vowel fills its own slot.
                if (state.endsInConsonant) {
                    output[stateIndex] = output[stateIndex] + text;
                } else {
                    output[stateIndex] = text;
                }
            }
            index++;
        }

        Iterator nasalIterator = nasalIndices.iterator();

        while (nasalIterator.hasNext()) {
            int nasalIndex = ((Number) nasalIterator.next()).intValue();

            String followingConsonant = findFollowingConsonant(states, nasalIndex);

            // The nearest consonant after the mark decides: before "b" the mark becomes "m",
            // before "t" it becomes "n".
            output[nasalIndex] = CollectionUtils.contains(labialConsonants, followingConsonant) ? "m" : "n";
        }

        Iterator symbolIterator = symbolIndices.iterator();

        while (symbolIterator.hasNext()) {
            int symbolIndex = ((Number) symbolIterator.next()).intValue();
            String followingConsonant = findFollowingConsonant(states, symbolIndex);

            // The mark doubles the following consonant by taking its first letter: before "kh" it
            // becomes "k", giving "kkh"; with no consonant after it, the mark is empty.
            output[symbolIndex] = (followingConsonant == null || followingConsonant.length() == 0)
                    ? ""
                    : followingConsonant.substring(0, 1);
        }
    }

    /**
     * Scans syllables in input order and returns the first consonant positioned after position, so
     * the result is the nearest such consonant.
     */
    public static final String findFollowingConsonant(ArrayList states, int position) {

        Iterator iterator = states.iterator();

        while (iterator.hasNext()) {

            SyllableState state = (SyllableState) iterator.next();
            ArrayList parts = state.consonants;
            ArrayList positions = state.consonantPositions;

            int size = positions.size();

            for (int i = 0; i < size; i++) {

                int pos = ((Number) positions.get(i)).intValue();

                if (pos > position) {

                    return (String) parts.get(i);

                }
            }

            // A vowel-only syllable after position ends the search, so a mark placed before an
            // independent vowel finds no consonant.
            if (state.vowelPosition > position && parts.isEmpty()) {
                return null;
            }
        }
        return null;
    }

    /**
     * Splits data on spaces into hex=value entries; each entry needs both parts, and a repeated
     * offset overwrites the earlier value.
     */
    public static final HashMap parseTable(int baseIndex, String data) {

        HashMap result = new HashMap();
        List entries = StringUtils.split(data, new String[]{" "});

        for (Object entryObj : entries) {

            String entry = (String) entryObj;

            List parts = StringUtils.split(entry, new String[]{"="});

            String hexPart = (String) parts.get(0);
            String valuePart = (String) parts.get(1);

            CommonUtils.checkRadix(16);

            int codePoint = Integer.parseInt(hexPart, 16) + baseIndex;

            // "-" stands for no output, e.g. "72=-" with base 0xA00 maps 0xA72 to "".
            String value = ObjectUtils.isEqual(valuePart, "-") ? "" : valuePart;

            result.put(codePoint, value);
        }

        return result;
    }

}
