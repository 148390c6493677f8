/*
 * Value pair of an int index and any object, which may be null. Equality and hashing cover both
 * fields.
 */
package unnamed;

public final class IndexedValue {
    public final int index;
    public final Object value;

    public IndexedValue(int index, Object value) {
        this.index = index;
        this.value = value;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof IndexedValue)) {
            return false;
        } else {
            IndexedValue that = (IndexedValue) other;
            if (this.index != that.index) {
                return false;
            } else if (!ObjectUtils.equal(this.value, that.value)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public int hashCode() {
        // Hash is 31 times the index plus the value's hash, with a null value counting as 0. For
        // example, index 2 with a null value gives 62.
        int result = Integer.hashCode(this.index) * 31;
        Object value = this.value;
        int valueHash = 0;
        if (value != null) {
            valueHash = value.hashCode();
        }

        return result + valueHash;
    }

    public String toString() {
        return "IndexedValue(index=" + this.index + ", value=" + this.value + ")";
    }
}
