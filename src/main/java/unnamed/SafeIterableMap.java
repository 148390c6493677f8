/*
 * Map-like collection of entries kept in a linked list from head to tail, with a HashMap index
 * beside it. Every iterator() call registers the new iterator in a WeakHashMap, so live iterators
 * are tracked while unused ones can still be garbage collected. equals, hashCode and toString all
 * walk the entries through such iterators.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class SafeIterableMap implements Iterable {
    public ListNode head;
    public ListNode tail;
    public final WeakHashMap iterators = new WeakHashMap<>();
    public int size = 0;
    public final HashMap index = new HashMap<>();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof SafeIterableMap)) return false;
        SafeIterableMap other = (SafeIterableMap) obj;
        // Sizes are compared first, then entries are compared pairwise in list order, so the same
        // entries in a different order are not equal.
        if (this.size != other.size) return false;
        Iterator it = iterator();
        Iterator otherIt = other.iterator();
        while (((LinkedNodeIterator) it).hasNext()) {
            LinkedNodeIterator otherNodes = (LinkedNodeIterator) otherIt;
            if (!otherNodes.hasNext()) break;
            Map.Entry entry = (Map.Entry) ((LinkedNodeIterator) it).next();
            Object next = otherNodes.next();
            if (entry == null) {
                if (next != null) return false;
            } else if (!entry.equals(next)) return false;
        }
        if (!((LinkedNodeIterator) it).hasNext() && !((LinkedNodeIterator) otherIt).hasNext()) return true;
        return false;
    }

    @Override
    public final int hashCode() {
        Iterator it = iterator();
        // The sum of entry hashes does not depend on order; an empty map gives 0.
        int hash = 0;
        while (((LinkedNodeIterator) it).hasNext()) {
            hash += ((Map.Entry) ((LinkedNodeIterator) it).next()).hashCode();
        }
        return hash;
    }

    @Override
    public final Iterator iterator() {
        LinkedNodeIterator iterator = new LinkedNodeIterator(this.head, this.tail, (byte) 0);
        this.iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    @Override
    public final String toString() {
        // Example: entries a and b print as "[a, b]", and an empty map prints "[]".
        StringBuilder builder = new StringBuilder("[");
        Iterator it = iterator();
        while (((LinkedNodeIterator) it).hasNext()) {
            builder.append(((Map.Entry) ((LinkedNodeIterator) it).next()).toString());
            if (((LinkedNodeIterator) it).hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }
}
