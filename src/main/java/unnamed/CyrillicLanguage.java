/*
 * Names seven Cyrillic-script languages as constants that carry no data.
 */
package unnamed;

public enum CyrillicLanguage {

    RUSSIAN,
    UKRAINIAN,
    BELARUSIAN,
    BULGARIAN,
    SERBIAN,
    MACEDONIAN,
    KYRGYZ
}
