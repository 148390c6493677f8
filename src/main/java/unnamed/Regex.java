/*
 * Compiles a java.util.regex pattern once and answers whole-input and search queries, wrapping
 * each success with its matcher and the input text.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A compiled pattern; its matches are MatchResultImpl.
 */
public final class Regex {
    public final Pattern nativePattern;

    public Regex(String pattern, int flags) {
        // An invalid pattern throws PatternSyntaxException here rather than at match time.
        this.nativePattern = Pattern.compile(pattern, flags);
    }

    public Regex(String pattern) {
        this(pattern, 0);
    }

    public final boolean matches(CharSequence input) {
        return this.nativePattern.matcher(input).matches();
    }

    /**
     * The match of the whole input, or null.
     */
    public final MatchResultImpl matchEntire(CharSequence input) {
        Matcher matcher = this.nativePattern.matcher(input);
        // Succeeds only if the pattern covers the entire input, unlike find, which accepts a match
        // anywhere.
        return matcher.matches() ? new MatchResultImpl(matcher, input.toString()) : null;
    }

    /**
     * The first match at or after startIndex, or null.
     */
    public final MatchResultImpl find(CharSequence input, int startIndex) {
        Matcher matcher = this.nativePattern.matcher(input);
        // find(startIndex) resets the matcher and searches from that index. An index below 0 or
        // past the input length throws IndexOutOfBoundsException.
        return matcher.find(startIndex) ? new MatchResultImpl(matcher, input.toString()) : null;
    }
}
