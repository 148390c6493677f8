/*
 * Finds the earliest match at or after a start index in a CharSequence, using either a set of
 * chars or a list of strings. With a single candidate string the search goes to
 * StringUtils.indexOf. With several, it tries each position from the clamped start upward, testing
 * the candidates in list order at each one. The first position where any candidate matches wins.
 * The Pair first holds the matched string and is then rewritten so that both branches report a
 * length rather than the text.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Kind 0 searches for any of several chars; any other kind searches for any of several strings.
 * The result is a Pair holding (index, match length), or null if nothing matches.
 */
public final class IndexFinder implements BinaryFunction {
    public final byte kind;
    public final Object data;

    public IndexFinder(Object data, byte kind) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final Object apply(Object firstArg, Object secondArg) {
        byte type = kind;
        Object collection = data;

        switch (type) {
            case 0:
                char[] chars = (char[]) collection;
                CharSequence text = (CharSequence) firstArg;
                int startIndex = (Integer) secondArg;
                int idx = StringUtils.indexOfAny(text, chars, startIndex, false);
                if (idx >= 0) {
                    // A char match always covers exactly one character.
                    return new Pair(idx, 1);
                }
                return null;

            default:
                List candidates = (List) collection;
                text = (CharSequence) firstArg;
                startIndex = (Integer) secondArg;

                Pair result = null;
                
                if (candidates.size() == 1) {
                    String search = (String) CollectionUtils.single(candidates);
                    int index = StringUtils.indexOf(text, search, startIndex, 4);
                    if (index >= 0) {
                        result = new Pair(index, search);
                    }
                } else {
                    // A negative start is clamped to 0 before the position scan.
                    int safeStart = startIndex >= 0 ? startIndex : 0;
                    IntRange searchRange = new IntRange(safeStart, text.length(), 1);
                    // Positions from safeStart through last inclusive are tried; if safeStart is
                    // already past last, no position is tried and result stays null.
                    int last = searchRange.last;
                    
                    if (text instanceof String) {
                        if (safeStart <= last) {
                            while (true) {
                                Iterator it = candidates.iterator();
                                String match = null;
                                while (it.hasNext()) {
                                    Object element = it.next();
                                    String candidate = (String) element;
                                    // String.regionMatches returns false when the candidate would
                                    // run past the end of the text, so positions near the end can
                                    // only match shorter candidates.
                                    if (candidate.regionMatches(0, (String) text, safeStart, candidate.length())) {
                                        // The first candidate in list order wins at a position,
                                        // even if a longer one also matches. For candidates
                                        // ["ab","abc"] and text "xabc" from 0, position 0 fails
                                        // and position 1 matches "ab", giving (1, 2).
                                        match = (String) element;
                                        break;
                                    }
                                }
                                
                                if (match != null) {
                                    result = new Pair(safeStart, match);
                                    break;
                                }
                                
                                // Checking before incrementing ends the loop right after position
                                // last has been tried.
                                if (safeStart == last) break;
                                safeStart++;
                            }
                        }
                    } else {
                        // Non-String text runs the same scan, but through
                        // StringUtils.regionMatches.
                        if (safeStart <= last) {
                            while (true) {
                                Iterator it = candidates.iterator();
                                String match = null;
                                while (it.hasNext()) {
                                    Object element = it.next();
                                    String candidate = (String) element;
                                    if (StringUtils.regionMatches(candidate, text, safeStart, candidate.length(), false)) {
                                        match = (String) element;
                                        break;
                                    }
                                }
                                
                                if (match != null) {
                                    result = new Pair(safeStart, match);
                                    break;
                                }
                                
                                if (safeStart == last) break;
                                safeStart++;
                            }
                        }
                    }
                }

                // Both string branches return (index, matched length), matching the shape of the
                // char branch.
                if (result != null) {
                    Object matchIndex = result.first;
                    String matchValue = (String) result.second;
                    result = new Pair(matchIndex, matchValue.length());
                }

                return result;
        }
    }
}
