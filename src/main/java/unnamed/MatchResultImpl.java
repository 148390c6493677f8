package unnamed;

import java.util.List;
import java.util.regex.Matcher;

public final class MatchResultImpl {
    public be groupsCache;
    public final Matcher matcher;
    public final String input;

    public MatchResultImpl(Matcher matcher, String input) {
        this.matcher = matcher;
        this.input = input;
    }

    public final List getGroupValues() {
        // The groups list is built on first use and cached, so later calls return the same be
        // instance.
        be groups = this.groupsCache;
        if (groups == null) {
            groups = new be(this);
            this.groupsCache = groups;
        }
        groups.getClass();
        return groups;
    }

    public final v9 getRange() {
        Matcher current = this.matcher;
        // Uses the matcher's current start and end, so the range follows the last match that
        // matcher made.
        return ll.k(current.start(), current.end());
    }
}
