package unnamed;

/**
 * The companion of RichLyricLine; it holds nothing.
 */
public final class RichLyricCompanion {
}
