/*
 * Static tables built once at class load from compact strings: a default letter-to-Latin map,
 * sparse per-language maps and two context-dependent pair maps, plus a helper that counts
 * characters from a set. The maps are HashMaps keyed by Character, so the string formats that
 * letters and pairs parse must be kept exact.
 */
package unnamed;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Cyrillic romanization: a shared default (BGN/PCGN-style for Russian) and per-language overrides
 * after each language's national or ISO 9-based system. Keys are lower-case letters.
 */
public abstract class ScriptCounter {
    public static final Map defaultLatin = letters("а=a б=b в=v г=g д=d е=e ё=yo ж=zh з=z и=i й=y к=k л=l м=m н=n о=o "
            + "п=p р=r с=s т=t у=u ф=f х=kh ц=ts ч=ch ш=sh щ=shch ъ= ы=y ь= э=e ю=yu я=ya і=i ї=yi є=ye ґ=g ў=w "
            + "ђ=đ ј=j љ=lj њ=nj ћ=ć џ=dž ѓ=gj ќ=kj ѕ=dz ә=ä ғ=gh қ=q ң=ng ө=ö ұ=u ү=ü һ=h");
    public static final Map languageMaps = new EnumMap(CyrillicLanguage.class);
    /** Ukrainian (2010 national system): the member at the start of a word, the cause elsewhere. */
    public static final Map wordInitialPairs = pairs("є=ye,ie ї=yi,i й=y,i ю=yu,iu я=ya,ia");
    /** Belarusian (national system): the member at a word start or after a vowel or sign, else the cause. */
    public static final Map afterVowelPairs = pairs("е=je,ie ё=jo,io ю=ju,iu я=ja,ia");

    static {
        // letters("") splits into one empty entry, which is skipped, so the Russian map is empty.
        languageMaps.put(CyrillicLanguage.RUSSIAN, letters(""));
        languageMaps.put(CyrillicLanguage.UKRAINIAN, letters("г=h и=y"));
        languageMaps.put(CyrillicLanguage.BELARUSIAN, letters("г=h ж=ž й=j х=ch ц=c ч=č ш=š ў=ŭ"));
        languageMaps.put(CyrillicLanguage.BULGARIAN, letters("х=h щ=sht ъ=a ь=y"));
        languageMaps.put(CyrillicLanguage.SERBIAN, letters("ж=ž х=h ц=c ч=č ш=š"));
        languageMaps.put(CyrillicLanguage.MACEDONIAN, letters("х=h ц=c џ=dzh"));
        languageMaps.put(CyrillicLanguage.KYRGYZ, letters("ж=j"));
    }

    /** Parses "a=x b=y" into letter keys; an empty value is a silent letter. */
    private static Map letters(String data) {
        HashMap map = new HashMap();
        for (String entry : data.split(" ")) {
            if (!entry.isEmpty()) {
                // Each entry must be one key character followed by '=' at index 1; "г=h" maps 'г'
                // to "h", and "ъ=" maps 'ъ' to an empty string.
                map.put(entry.charAt(0), entry.substring(2));
            }
        }
        return map;
    }

    private static Map pairs(String data) {
        HashMap map = new HashMap();
        for (String entry : data.split(" ")) {
            // Each value must have exactly two comma-separated forms; "є=ye,ie" becomes a Pair of
            // "ye" and "ie", and a missing comma throws ArrayIndexOutOfBoundsException.
            String[] forms = entry.substring(2).split(",");
            map.put(entry.charAt(0), new Pair(forms[0], forms[1]));
        }
        return map;
    }

    /** How many characters of text are among chars. */
    public static final int countChars(String text, String chars) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            // Example: countChars("мама", "ам") is 4; an empty chars string always gives 0.
            if (chars.indexOf(text.charAt(i)) >= 0) {
                count++;
            }
        }
        return count;
    }
}
