/*
 * Children are keyed by code point in a SparseArray; value stays null on nodes where no sequence
 * ends.
 */
package unnamed;

import android.util.SparseArray;

/** A node of the emoji code point trie; value is set where a sequence ends. */
public final class TrieNode {
    public final SparseArray children = new SparseArray();
    public FlatTable value;
}
