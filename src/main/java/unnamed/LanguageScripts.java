/*
 * Holds a FLAGS constant of zero. While the class initializes, it builds a list of three region
 * codes and a map from two-letter ISO 639-1 language codes to four-letter ISO 15924 script codes.
 */
package unnamed;

public abstract class LanguageScripts {

    public static final int FLAGS;

    static {
        FLAGS = 0;
        // TW, HK and MO are ISO 3166 two-letter region codes.
        ArrayUtils.asList(new String[]{"TW", "HK", "MO"});
        // Each Pair maps one language to one script, and several languages share a script: for
        // example ru, uk and bg all map to Cyrl, and ar, fa and ur map to Arab.
        CollectionUtils.mapOf(new Pair[]{
            new Pair("ja", "Jpan"),
            new Pair("ko", "Kore"),
            new Pair("ru", "Cyrl"),
            new Pair("uk", "Cyrl"),
            new Pair("be", "Cyrl"),
            new Pair("bg", "Cyrl"),
            new Pair("sr", "Cyrl"),
            new Pair("mk", "Cyrl"),
            new Pair("kk", "Cyrl"),
            new Pair("mn", "Cyrl"),
            new Pair("ky", "Cyrl"),
            new Pair("tg", "Cyrl"),
            new Pair("tt", "Cyrl"),
            new Pair("ba", "Cyrl"),
            new Pair("ar", "Arab"),
            new Pair("fa", "Arab"),
            new Pair("ur", "Arab"),
            new Pair("ps", "Arab"),
            new Pair("ku", "Arab"),
            new Pair("sd", "Arab"),
            new Pair("ug", "Arab"),
            new Pair("he", "Hebr"),
            new Pair("th", "Thai"),
            new Pair("hi", "Deva"),
            new Pair("mr", "Deva"),
            new Pair("ne", "Deva"),
            new Pair("el", "Grek"),
            new Pair("ka", "Geor"),
            new Pair("hy", "Armn"),
            new Pair("bo", "Tibt"),
            new Pair("am", "Ethi"),
            new Pair("ti", "Ethi"),
            new Pair("dv", "Thaa"),
            new Pair("bn", "Beng"),
            new Pair("gu", "Gujr"),
            new Pair("kn", "Knda"),
            new Pair("ml", "Mlym"),
            new Pair("pa", "Guru"),
            new Pair("si", "Sinh"),
            new Pair("ta", "Taml"),
            new Pair("te", "Telu"),
            new Pair("my", "Mymr"),
            new Pair("km", "Khmr"),
            new Pair("lo", "Laoo")
        });
    }
}
