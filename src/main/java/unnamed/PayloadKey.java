/*
 * Pairs a value with its string key, and compares, hashes and prints the two together.
 */
package unnamed;

import java.util.Objects;

/** One keyed value that a DataChannel sends. */
public final class PayloadKey {
    public final Object value;
    public final String key;

    public PayloadKey(Object value, String key) {
        this.value = value;
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof PayloadKey && Objects.equals(this.value, ((PayloadKey) obj).value) && Objects.equals(this.key, ((PayloadKey) obj).key);
    }

    @Override
    public final int hashCode() {
        // Null parts hash as 0 through Objects.hashCode, and the value is weighted by 31 before
        // the key's hash is added.
        return Objects.hashCode(this.value) * 31 + Objects.hashCode(this.key);
    }

    @Override
    public final String toString() {
        return "PayloadKey(value=" + this.value + ", key=" + this.key + ")";
    }
}
