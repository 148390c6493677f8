/*
 * Holds two values, with equals, hashCode and toString all based on both.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

/**
 * An immutable pair of two values, compared by both.
 */
public final class Pair implements Serializable {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof Pair && Objects.equals(this.first, ((Pair) obj).first)
                && Objects.equals(this.second, ((Pair) obj).second);
    }

    @Override
    public final int hashCode() {
        // Null counts as 0, so Pair(null, null) hashes to 0. Equal pairs always hash alike because
        // equals compares the same two fields.
        return (this.first == null ? 0 : this.first.hashCode()) * 31 + (this.second == null ? 0 : this.second.hashCode());
    }

    @Override
    public final String toString() {
        // A null part prints as null, as in (a, null).
        return "(" + this.first + ", " + this.second + ')';
    }
}
