/*
 * Bundles the data of one Indic script: lookup maps, the code points of its signs, and its base
 * code point.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

/**
 * One Indic script for IndicTransliterator: maps from code point to Latin text, and the code
 * points of its signs. geminationMark (a gemination mark such as Gurmukhi addak) may be null.
 */
public final class IndicTable {
    public final int base;
    public final Map consonants;
    public final Map nukta;
    public final Map independentVowels;
    public final Map vowelSigns;
    public final int virama;
    public final Set nasals;
    public final int visarga;
    public final Integer geminationMark;
    public final Map others;

    /**
     * The maps and the set are stored as given, without copies, so later changes made by the
     * caller show through.
     */
    public IndicTable(int base, Map consonants, Map nukta, Map independentVowels, Map vowelSigns, int virama, Set nasals, int visarga, Integer geminationMark, Map others) {
        this.base = base;
        this.consonants = consonants;
        this.nukta = nukta;
        this.independentVowels = independentVowels;
        this.vowelSigns = vowelSigns;
        this.virama = virama;
        this.nasals = nasals;
        this.visarga = visarga;
        this.geminationMark = geminationMark;
        this.others = others;
    }
}
