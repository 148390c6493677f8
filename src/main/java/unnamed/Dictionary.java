/*
 * Immutable bundle of four lookup maps, keyed by code point or phrase and built by
 * DictionaryReader; only readings has an accessor, the other maps are read through their public
 * fields.
 */
package unnamed;

import java.util.Map;

/**
 * Han readings: one pinyin reading per code point, variant code points for phrase matching, and
 * phrases (space-separated readings) with the longest phrase length per first code point.
 */
public final class Dictionary {
    public final Map readings;
    public final Map variants;
    public final Map phraseLengths;
    public final Map phrases;

    public Dictionary(Map readings, Map variants, Map phraseLengths, Map phrases) {
        this.readings = readings;
        this.variants = variants;
        this.phraseLengths = phraseLengths;
        this.phrases = phrases;
    }

    /** The reading of codePoint, or null when it has none. */
    public final String lookup(int codePoint) {
        // codePoint is boxed to Integer to match the map's keys.
        return (String) this.readings.get(codePoint);
    }
}
