package unnamed;

/**
 * Abstract with only static members, so it is never instantiated directly.
 */
public abstract class LanguageScripts {

    public static final int FLAGS;

    static {
        // FLAGS is set in the static block rather than at its declaration, so it is not a
        // compile-time constant. It is always 0.
        FLAGS = 0;
        // Region codes in ISO 3166-1 alpha-2 form.
        ArrayUtils.asList(new String[]{"TW", "HK", "MO"});
        // Each pair maps an ISO 639-1 language code to an ISO 15924 script code, e.g. "ru" to
        // "Cyrl". Several languages share one script, so script values repeat while language codes
        // stay unique.
        CollectionUtils.mapOf(new FilterFailure[]{
            new FilterFailure("ja", "Jpan"),
            new FilterFailure("ko", "Kore"),
            new FilterFailure("ru", "Cyrl"),
            new FilterFailure("uk", "Cyrl"),
            new FilterFailure("be", "Cyrl"),
            new FilterFailure("bg", "Cyrl"),
            new FilterFailure("sr", "Cyrl"),
            new FilterFailure("mk", "Cyrl"),
            new FilterFailure("kk", "Cyrl"),
            new FilterFailure("mn", "Cyrl"),
            new FilterFailure("ky", "Cyrl"),
            new FilterFailure("tg", "Cyrl"),
            new FilterFailure("tt", "Cyrl"),
            new FilterFailure("ba", "Cyrl"),
            new FilterFailure("ar", "Arab"),
            new FilterFailure("fa", "Arab"),
            new FilterFailure("ur", "Arab"),
            new FilterFailure("ps", "Arab"),
            new FilterFailure("ku", "Arab"),
            new FilterFailure("sd", "Arab"),
            new FilterFailure("ug", "Arab"),
            new FilterFailure("he", "Hebr"),
            new FilterFailure("th", "Thai"),
            new FilterFailure("hi", "Deva"),
            new FilterFailure("mr", "Deva"),
            new FilterFailure("ne", "Deva"),
            new FilterFailure("el", "Grek"),
            new FilterFailure("ka", "Geor"),
            new FilterFailure("hy", "Armn"),
            new FilterFailure("bo", "Tibt"),
            new FilterFailure("am", "Ethi"),
            new FilterFailure("ti", "Ethi"),
            new FilterFailure("dv", "Thaa"),
            new FilterFailure("bn", "Beng"),
            new FilterFailure("gu", "Gujr"),
            new FilterFailure("kn", "Knda"),
            new FilterFailure("ml", "Mlym"),
            new FilterFailure("pa", "Guru"),
            new FilterFailure("si", "Sinh"),
            new FilterFailure("ta", "Taml"),
            new FilterFailure("te", "Telu"),
            new FilterFailure("my", "Mymr"),
            new FilterFailure("km", "Khmr"),
            new FilterFailure("lo", "Laoo")
        });
    }
}
