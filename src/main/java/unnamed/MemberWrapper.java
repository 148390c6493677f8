/*
 * Wraps a reflective Member, passing it to MemberAccessor, returning it from getMember and reusing
 * its toString as its own.
 */
package unnamed;

import java.lang.reflect.Member;

public final class MemberWrapper extends MemberAccessor {
    public final Member member;

    public MemberWrapper(Member member) {
        super(member);
        this.member = member;
    }

    @Override
    public final Member getMember() {
        return this.member;
    }

    @Override
    public final String toString() {
        return this.member.toString();
    }
}
