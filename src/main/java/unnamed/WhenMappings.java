/*
 * Fills, at class load, an int table indexed by CharCategory ordinal. The four listed categories
 * get codes 1 to 4, and every other category keeps the array's default of 0.
 */
package unnamed;

/**
 * CharCategory ordinal to the counting kind of CommonUtils2.detectLanguage: 1 kana, 2 Han,
 * 3 Hangul, 4 Cyrillic, 0 anything else.
 */
public final class WhenMappings {
    /**
     * Sized from the enum's length, so every CharCategory ordinal is a valid index.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[CharCategory.values().length];

    static {
        $EnumSwitchMapping$0[CharCategory.KANA.ordinal()] = 1;
        $EnumSwitchMapping$0[CharCategory.HAN.ordinal()] = 2;
        $EnumSwitchMapping$0[CharCategory.HANGUL.ordinal()] = 3;
        $EnumSwitchMapping$0[CharCategory.CYRILLIC.ordinal()] = 4;
    }
}
