/*
 * Base for query results. It keeps the found member and prints as that member.
 */
package unnamed;

import java.lang.reflect.Member;

/** A member found by a query. */
public abstract class MemberQuery {
    public final Member source;

    public MemberQuery(Member source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return source.toString();
    }
}
