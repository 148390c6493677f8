/*
 * Groups what one successful emoji metadata load yields, so the load callback can publish it in a
 * single assignment. All three fields are final and set only by the constructor.
 */
package unnamed;

import android.graphics.Typeface;

/**
 * The loaded emoji metadata: the flatbuffer list read from the font, the code point trie built
 * from it, and the font.
 */
public final class MetadataRepository {
    public final RootTable metadataList;
    /**
     * Every EmojiMatcher starts its walk at this node.
     */
    public final TrieNode root;
    public final Typeface typeface;

    public MetadataRepository(RootTable metadataList, TrieNode root, Typeface typeface) {
        this.metadataList = metadataList;
        this.root = root;
        this.typeface = typeface;
    }
}
