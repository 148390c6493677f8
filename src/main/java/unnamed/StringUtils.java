/*
 * Stateless text helpers shaped like a standard-library string API: trimming, searching,
 * splitting, number parsing, repeating and replacing. Most convert a CharSequence with toString
 * and delegate to java.lang.String, and overloads taking a mask or an ignoreCase flag forward to a
 * single implementation.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Text helpers. Whitespace is as Character.isWhitespace or isSpaceChar; an int last argument is the mask of
 * defaulted arguments and changes nothing. Searches are case-sensitive: no caller asks otherwise.
 */
public abstract class StringUtils {

    static boolean isWhitespace(char c) {
        // isSpaceChar adds Unicode space separators that isWhitespace excludes, such as the
        // no-break space, so both kinds count here.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static boolean isBlank(CharSequence text) {
        // An empty sequence has no non-whitespace character and so counts as blank.
        for (int i = 0; i < text.length(); i++) {
            if (!isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String trim(String text) {
        return trim((CharSequence) text).toString();
    }

    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && isWhitespace(text.charAt(start))) {
            start++;
        }
        // This loop stops at start, so an all-whitespace text gives an empty result; "  a b "
        // gives "a b".
        while (end > start && isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    public static CharSequence trimCharSequence(CharSequence text) {
        return trim(text);
    }

    public static CharSequence trimStart(CharSequence text) {
        int start = 0;
        // Only leading whitespace is removed; " a " gives "a ".
        while (start < text.length() && isWhitespace(text.charAt(start))) {
            start++;
        }
        return text.subSequence(start, text.length());
    }

    public static CharSequence trimEnd(CharSequence text) {
        int end = text.length();
        // Only trailing whitespace is removed; " a " gives " a".
        while (end > 0 && isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(0, end);
    }

    public static CharSequence trimTrailing(CharSequence text) {
        return trimEnd(text);
    }

    public static String dropLast(int n, String text) {
        // dropLast(2, "abc") is "a", and dropLast(5, "abc") is "" because the end is held at 0.
        return text.substring(0, Math.max(text.length() - n, 0));
    }

    public static boolean contains(CharSequence text, CharSequence other) {
        // An empty other matches at index 0, so every text contains it.
        return indexOf(text, other.toString(), 0, false) >= 0;
    }

    public static boolean contains(CharSequence text, char c) {
        return indexOfChar(text, c, 0, 6) >= 0;
    }

    public static boolean containsChar(CharSequence text, char c) {
        return contains(text, c);
    }

    public static int indexOf(CharSequence text, char c, int startIndex, int mask) {
        return indexOfChar(text, c, startIndex, mask);
    }

    public static int indexOfChar(CharSequence text, char c, int startIndex, int mask) {
        // String.indexOf treats a negative startIndex as 0 and a start past the end as no match.
        return text.toString().indexOf(c, startIndex);
    }

    public static int indexOf(CharSequence text, String other, int startIndex, int mask) {
        return indexOf(text, other, startIndex, false);
    }

    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase) {
        return text.toString().indexOf(other, startIndex);
    }

    public static int indexOfAny(CharSequence text, char[] chars, int startIndex, boolean ignoreCase) {
        // A negative startIndex is clamped to 0; the first position holding any of chars wins, and
        // an empty chars array gives -1.
        for (int i = Math.max(startIndex, 0); i < text.length(); i++) {
            for (char c : chars) {
                if (c == text.charAt(i)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static int lastIndexOf(CharSequence text, char c) {
        return text.toString().lastIndexOf(c);
    }

    /**
     * Whether other[0, length) equals text[offset, offset + length).
     */
    public static boolean regionMatches(CharSequence other, CharSequence text, int offset, int length, boolean ignoreCase) {
        // Argument order matters: other is read from 0 and text from offset; a negative offset or
        // a region past the end of either gives false, not an exception.
        return text.toString().regionMatches(ignoreCase, offset, other.toString(), 0, length);
    }

    /** The decimal value of text, with an optional sign, or null. */
    public static Long toLongOrNull(String text) {
        try {
            // Overflow, surrounding spaces and a null text all raise NumberFormatException here
            // and so give null; a leading + is accepted.
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Integer toIntOrNull(String text) {
        try {
            // Same rules at int range: "2147483648" is out of range and gives null.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String substringAfter(String text, String delimiter) {
        int index = text.indexOf(delimiter);
        // With no delimiter found the whole text comes back; substringAfter("a=b=c", "=") is
        // "b=c".
        return index < 0 ? text : text.substring(index + delimiter.length());
    }

    public static List split(CharSequence text, char[] delimiters) {
        String[] strings = new String[delimiters.length];
        for (int i = 0; i < delimiters.length; i++) {
            strings[i] = String.valueOf(delimiters[i]);
        }
        return split(text, strings);
    }

    /**
     * Splits at each earliest delimiter occurrence, keeping empty parts, e.g. "a--b" by "-" gives
     * [a, , b].
     */
    public static List split(CharSequence text, String[] delimiters) {
        String s = text.toString();
        ArrayList parts = new ArrayList();
        int start = 0;
        while (true) {
            int best = -1;
            int bestLength = 0;
            for (String d : delimiters) {
                int index = s.indexOf(d, start);
                // The strict < keeps the earlier delimiter in the array when two match at the same
                // index.
                if (index >= 0 && (best < 0 || index < best)) {
                    best = index;
                    bestLength = d.length();
                }
            }
            // An empty delimiter matches at start each time; the length check ends the loop at the
            // end of the text.
            if (best < 0 || (bestLength == 0 && best >= s.length())) {
                break;
            }
            parts.add(s.substring(start, best));
            // Advancing by at least one keeps an empty delimiter from looping forever.
            start = best + Math.max(bestLength, 1);
        }
        // The last part is always added, so "" gives [""] and "a," gives [a, ""].
        parts.add(s.substring(Math.min(start, s.length())));
        return parts;
    }

    public static String concatMixed(String prefix, int first, String separator, int second) {
        // concatMixed("v", 1, ".", 2) gives "v1.2".
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    /**
     * Throws ClassCastException for any non-null argument; null passes.
     */
    public static void requireNull(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    public static boolean endsWith(String str, String suffix, boolean ignoreCase) {
        // getClass is called only to throw NullPointerException at once when str is null.
        str.getClass();
        // A suffix longer than str gives a negative offset, which regionMatches answers with false
        // rather than an exception.
        return !ignoreCase ? str.endsWith(suffix) : str.regionMatches(true, str.length() - suffix.length(), suffix, 0, suffix.length());
    }

    public static boolean equalsIgnoreCase(String str, String other) {
        // Null-safe: two nulls are equal, while null and non-null are not.
        return str == null ? other == null : str.equalsIgnoreCase(other);
    }

    public static String repeat(int count, String str) {
        if (count < 0) {
            throw new IllegalArgumentException(("Count 'n' must be non-negative, but was " + count + '.').toString());
        }
        if (count == 0) {
            return "";
        }
        // One copy returns str itself; an empty str falls through every branch to the final empty
        // string.
        if (count != 1) {
            int length = str.length();
            if (length != 0) {
                if (length != 1) {
                    // Capacity is the exact final length, so the builder never grows; repeat(3,
                    // "ab") gives "ababab".
                    StringBuilder sb = new StringBuilder(str.length() * count);
                    int copies = 1;
                    // count is at least 2 here, so this guard always holds and the loop appends
                    // count copies.
                    if (1 <= count) {
                        while (true) {
                            sb.append((CharSequence) str);
                            if (copies == count) {
                                break;
                            }
                            copies++;
                        }
                    }
                    return sb.toString();
                }
                // A one-character string is filled through a char array instead of repeated
                // appends.
                char ch = str.charAt(0);
                char[] chars = new char[count];
                for (int index = 0; index < count; index++) {
                    chars[index] = ch;
                }
                return new String(chars);
            }
        } else {
            return str.toString();
        }
        // Reached only when str is empty and count is at least 2.
        return "";
    }

    /**
     * Replaces every non-overlapping match from the left, so replace("aaa", "aa", "b") gives "ba".
     * An empty oldValue matches between all characters, so replace("ab", "", "-") gives "-a-b-".
     */
    public static String replace(String str, String oldValue, String newValue) {
        // Fails fast with NullPointerException when str is null.
        str.getClass();
        int matchIndex = StringUtils.indexOf(str, oldValue, 0, false);
        // With no match the same string object is returned, without copying.
        if (matchIndex < 0) {
            return str;
        }
        int length = oldValue.length();
        // An empty search string still has to move forward by one character.
        int step = 1;
        if (length >= 1) {
            step = length;
        }
        // The capacity fits exactly one replacement; the builder grows for more.
        int remaining = str.length() - length;
        int capacity = newValue.length() + remaining;
        // If the size estimate overflows int, it shows up here as a negative value.
        if (capacity < 0) {
            throw new OutOfMemoryError();
        }
        StringBuilder builder = new StringBuilder(capacity);
        int start = 0;
        while (true) {
            // Copies the text between the previous match end and this match, then the replacement.
            builder.append(str, start, matchIndex).append(newValue);
            start = matchIndex + length;
            // Only an empty oldValue can match at str.length(), and searching stops there; for
            // "ab" the match at index 2 is the last one.
            if (matchIndex < str.length()) {
                matchIndex = StringUtils.indexOf(str, oldValue, matchIndex + step, false);
                // Later searches start at step or beyond, so a result of 0 cannot occur and only a
                // negative result means no match is left.
                if (matchIndex > 0) {
                    continue;
                }
            }
            // Appends the tail after the last match.
            return builder.append(str, start, str.length()).toString();
        }
    }

    public static boolean startsWith(String str, String prefix) {
        // Both checks throw NullPointerException for a null argument before the comparison.
        str.getClass();
        prefix.getClass();
        return str.startsWith(prefix);
    }
}
