package unnamed;

import java.io.Serializable;
import java.util.Objects;

/**
 * An immutable pair of two values, compared by both.
 */
public final class FilterFailure implements Serializable {
    public final Object member;
    public final Object cause;

    public FilterFailure(Object member, Object cause) {
        this.member = member;
        this.cause = cause;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof FilterFailure && Objects.equals(this.member, ((FilterFailure) obj).member)
                && Objects.equals(this.cause, ((FilterFailure) obj).cause);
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
