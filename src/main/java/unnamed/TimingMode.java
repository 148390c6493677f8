/*
 * Plain enum with no fields; UNKNOWN is a separate constant from NONE.
 */
package unnamed;

/** The itunes:timing of a TTML document. */
public enum TimingMode {
    LINE,
    NONE,
    WORD,
    UNKNOWN
}
