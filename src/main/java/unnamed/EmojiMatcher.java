package unnamed;

/** Walks the trie over a text's code points. State 1 is idle, 2 inside a possible sequence. */
public final class EmojiMatcher {
    public final TrieNode root;
    public TrieNode currentNode;
    public TrieNode flushNode;
    public int state = 1;
    public int depth;
    public int lastCodepoint;

    public EmojiMatcher(TrieNode root) {
        this.root = root;
        this.currentNode = root;
    }

    public final void reset() {
        this.state = 1;
        this.currentNode = this.root;
        this.depth = 0;
    }

    /** A lone code point counts as emoji when U+FE0F, the emoji presentation selector, follows it. */
    public final boolean isEmojiStyle() {
        return this.lastCodepoint == 65039;
    }
}
