package unnamed;

import java.io.Serializable;
import java.util.Objects;

/**
 * An immutable pair of two values, compared by both.
 */
public final class Pair implements Serializable {
    public final Object member;
    public final Object cause;

    public Pair(Object member, Object cause) {
        this.member = member;
        this.cause = cause;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof Pair && Objects.equals(this.member, ((Pair) obj).member)
                && Objects.equals(this.cause, ((Pair) obj).cause);
    }

    @Override
    public final int hashCode() {
        return (this.member == null ? 0 : this.member.hashCode()) * 31 + (this.cause == null ? 0 : this.cause.hashCode());
    }

    @Override
    public final String toString() {
        return "(" + this.member + ", " + this.cause + ')';
    }
}
