/*
 * A map entry that is also a link in a doubly linked list; key and value are fixed, while next and
 * previous are public and set from outside.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

/** An entry of a SafeIterableMap, linked to its neighbours in insertion order. */
public final class ListNode implements Map.Entry {
    public final Object key;
    public final Object value;
    public ListNode next;
    public ListNode previous;

    public ListNode(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object value) {
        // The value is final, so every call throws and an entry's contents can never change.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ListNode && Objects.equals(this.key, ((ListNode) obj).key) && Objects.equals(this.value, ((ListNode) obj).value);
    }

    @Override
    public final int hashCode() {
        // XOR of the key and value hashes, the Map.Entry formula; a null part hashes to 0.
        return Objects.hashCode(this.key) ^ Objects.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
