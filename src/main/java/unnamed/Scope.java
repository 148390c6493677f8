/*
 * Wraps a reflected Member so that a hook point compares, hashes and prints exactly as that member
 * does.
 */
package unnamed;

import java.lang.reflect.Member;

/** A hook point: one member of a class. */
public final class Scope {
    public final Member member;
    public final String name;

    public Scope(Member member) {
        this.member = member;
        // getName is read once here, so a null member fails at construction.
        this.name = member.getName();
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof Scope && ((Scope) obj).member.equals(member);
    }

    @Override
    public final int hashCode() {
        return member.hashCode();
    }

    @Override
    public final String toString() {
        return member.toString();
    }
}
