/*
 * Completes an emoji metadata load for the shared EmojiLoadState. A failure goes straight to the
 * loader's onError. A success stores the repository, walks each platform emoji sequence through a
 * fresh trie matcher, and then switches the loader to loaded. The matcher works as a small state
 * machine over code points: an idle matcher starts a match on a trie edge, and a running match
 * either extends, skips a code point, or ends as a match or a miss. The queued callbacks are taken
 * out under the loader's write lock and handed to its handler, so each one is delivered once.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public final class MetadataLoadCallback extends CoroutineUtils {
    /**
     * The same state object the loader holds. onValue writes the repository into it before
     * anything else runs.
     */
    public final EmojiLoadState holder;

    public MetadataLoadCallback(EmojiLoadState holder) {
        this.holder = holder;
    }

    @Override
    public final void onFailure(Throwable cause) {
        this.holder.loader.onError(cause);
    }

    /**
     * Stores the repository, checks each emoji sequence against its trie, then marks the loader
     * loaded and hands the queued callbacks on.
     */
    @Override
    public final void onValue(MetadataRepository repository) {
        EmojiLoadState state = this.holder;
        state.repository = repository;
        MetadataRepository current = state.repository;
        // API 34 and above take sequences from the platform; older releases use the default set.
        Set sequences = Build.VERSION.SDK_INT >= 34 ? EmojiSequenceSource.platformSequences() : Collections.emptySet();
        if (!sequences.isEmpty()) {
            for (int[] codePoints : (Set<int[]>) sequences) {
                // Builds the string from code points, so supplementary characters become surrogate
                // pairs. length counts UTF-16 units, not code points.
                String sequence = new String(codePoints, 0, codePoints.length);
                int length = sequence.length();
                // Each sequence gets a fresh matcher that starts at the trie root.
                EmojiMatcher matcher = new EmojiMatcher(current.root);
                int codePoint = Character.codePointAt(sequence, 0);
                // start is where the current candidate began, end is how far it has reached (both
                // in UTF-16 units), and found counts completed matches.
                int proceed = 1;
                int end = 0;
                int found = 0;
                int start = 0;
                // Stops at the end of the string, after the first complete match, or once proceed
                // is cleared.
                while (end < length && found < 1 && proceed != 0) {
                    // Children are keyed by code point. A null result means the trie has no edge
                    // for it from here.
                    TrieNode next = (TrieNode) matcher.currentNode.children.get(codePoint);
                    // 1 = no match, 2 = keep matching, 3 = complete match
                    int action;
                    // A state other than 2 means the matcher is idle, and an existing edge then
                    // starts a match at depth 1.
                    if (matcher.state != 2) {
                        if (next != null) {
                            matcher.state = 2;
                            matcher.currentNode = next;
                            matcher.depth = 1;
                            action = 2;
                        } else {
                            matcher.reset();
                            action = 1;
                        }
                    } else if (next != null) {
                        matcher.currentNode = next;
                        matcher.depth++;
                        action = 2;
                    } else if (codePoint == 65038) {
                        matcher.reset();
                        action = 1;
                    } else if (codePoint == 65039) {
                        action = 2;
                    } else {
                        // Any other code point without an edge ends the match, and it counts only
                        // if the node reached carries a value.
                        TrieNode node = matcher.currentNode;
                        if (node.value != null) {
                            // A single-codepoint match counts only when the matcher reports emoji
                            // style.
                            if (matcher.depth == 1) {
                                if (!matcher.isEmojiStyle()) {
                                    matcher.reset();
                                    action = 1;
                                } else {
                                    matcher.flushNode = matcher.currentNode;
                                    matcher.reset();
                                    action = 3;
                                }
                            } else {
                                matcher.flushNode = node;
                                matcher.reset();
                                action = 3;
                            }
                        } else {
                            matcher.reset();
                            action = 1;
                        }
                    }
                    matcher.lastCodepoint = codePoint;
                    if (action != 1) {
                        if (action == 2) {
                            // A surrogate pair has charCount 2, so end moves two units, for
                            // example from 0 to 2.
                            end += Character.charCount(codePoint);
                            if (end < length) {
                                codePoint = Character.codePointAt(sequence, end);
                            }
                            continue;
                        }
                        if (action != 3) {
                            continue;
                        }
                        FlatTable metadata = matcher.flushNode.value;
                        // Only a match covering the whole sequence clears proceed.
                        if (TextUtils.equals(sequence.subSequence(start, end), sequence)) {
                            metadata.getClass();
                            proceed = 0;
                        } else {
                            proceed = 1;
                        }
                        found++;
                    } else {
                        // On no match, restart one codepoint after start.
                        end = Character.charCount(Character.codePointAt(sequence, start)) + start;
                        if (end < length) {
                            codePoint = Character.codePointAt(sequence, end);
                        }
                    }
                    // The next candidate begins where this one stopped. Action 2 skips this line
                    // through continue, so start stays on the first code point of the candidate.
                    start = end;
                }
                // Handles a match still open when the input ran out, using the same
                // single-codepoint rule.
                if (matcher.state == 2 && matcher.currentNode.value != null && (matcher.depth > 1 || matcher.isEmojiStyle()) && found < 1 && proceed != 0) {
                    FlatTable metadata = matcher.currentNode.value;
                    // Example: in a two code point sequence whose second code point reaches a node
                    // with a value, the loop ends with end equal to length, state 2 and depth 2.
                    // It is taken here, and the check compares the whole string.
                    if (TextUtils.equals(sequence.subSequence(start, end), sequence)) {
                        metadata.getClass();
                    }
                }
            }
        }
        MetadataLoader loader = state.loader;
        // Copy and clear the callbacks under the write lock, so each one is taken exactly once
        // along with the new state.
        ArrayList callbacks = new ArrayList();
        loader.lock.writeLock().lock();
        try {
            // The new load state is written under the same write lock that guards the callback
            // queue.
            loader.loadState = 1;
            callbacks.addAll(loader.callbacks);
            loader.callbacks.clear();
        } finally {
            loader.lock.writeLock().unlock();
        }
        // Posted to the main handler after the lock is released.
        loader.handler.post(new ListenerNotifier(callbacks, loader.loadState, null));
    }
}
