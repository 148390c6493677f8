/*
 * Enumerates six script categories: Hangul, Cyrillic, Devanagari, Gurmukhi, Kana and Han.
 */
package unnamed;

public enum CharCategory {
    HANGUL,
    CYRILLIC,
    DEVANAGARI,
    GURMUKHI,
    KANA,
    HAN
}
