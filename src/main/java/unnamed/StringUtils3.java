package unnamed;

public abstract class StringUtils3 extends NumberParsers {

    public static boolean endsWithIgnoreCase(String str, String suffix, boolean ignoreCase) {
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
        if (count != 1) {
            int length = str.length();
            if (length != 0) {
                if (length != 1) {
                    StringBuilder sb = new StringBuilder(str.length() * count);
                    int copies = 1;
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
        return "";
    }

    /**
     * Replaces every non-overlapping match from the left, so replace("aaa", "aa", "b") gives "ba".
     * An empty oldValue matches between all characters, so replace("ab", "", "-") gives "-a-b-".
     */
    public static String replace(String str, String oldValue, String newValue) {
        str.getClass();
        int matchIndex = StringUtils.indexOf(str, oldValue, 0, false);
        if (matchIndex < 0) {
            return str;
        }
        int length = oldValue.length();
        // An empty search string still has to move forward by one character.
        int step = 1;
        if (length >= 1) {
            step = length;
        }
        int remaining = str.length() - length;
        int capacity = newValue.length() + remaining;
        // If the size estimate overflows int, it shows up here as a negative value.
        if (capacity < 0) {
            throw new OutOfMemoryError();
        }
        StringBuilder builder = new StringBuilder(capacity);
        int start = 0;
        while (true) {
            builder.append(str, start, matchIndex).append(newValue);
            start = matchIndex + length;
            if (matchIndex < str.length()) {
                matchIndex = StringUtils.indexOf(str, oldValue, matchIndex + step, false);
                // Later searches start at step or beyond, so a result of 0 cannot occur and only a
                // negative result means no match is left.
                if (matchIndex > 0) {
                    continue;
                }
            }
            return builder.append(str, start, str.length()).toString();
        }
    }

    public static boolean startsWith(String str, String prefix) {
        str.getClass();
        prefix.getClass();
        return str.startsWith(prefix);
    }
}
