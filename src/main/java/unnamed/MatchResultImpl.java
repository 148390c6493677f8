package unnamed;

import java.util.List;
import java.util.regex.Matcher;

public final class MatchResultImpl {
    public MatchGroupList groupsCache;
    public final Matcher matcher;
    public final String input;

    public MatchResultImpl(Matcher matcher, String input) {
        this.matcher = matcher;
        this.input = input;
    }

    public final List getGroupValues() {
        // The groups list is built on first use and cached, so later calls return the same
        // instance.
        MatchGroupList groups = this.groupsCache;
        if (groups == null) {
            groups = new MatchGroupList(this);
            this.groupsCache = groups;
        }
        groups.getClass();
        return groups;
    }

    public final IntRange getRange() {
        Matcher current = this.matcher;
        // Uses the matcher's current start and end, so the range follows the last match that
        // matcher made.
        return new IntRange(current.start(), current.end() - 1, 1);
    }

    /**
     * The next match after this one, or null; after an empty match the search starts one further.
     */
    public final MatchResultImpl next() {
        int end = this.matcher.end();
        int nextIndex = end + (end == this.matcher.start() ? 1 : 0);
        if (nextIndex > this.input.length()) {
            return null;
        }
        Matcher next = this.matcher.pattern().matcher(this.input);
        return next.find(nextIndex) ? new MatchResultImpl(next, this.input) : null;
    }
}
