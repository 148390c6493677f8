/*
 * Compares objects by a list of key functions taken in order.
 */
package unnamed;

import java.util.Comparator;

/** Orders by the first selector's Comparable value, then the next one on a tie; nulls first. */
public final class MultiComparator implements Comparator {
    public final UnaryFunction[] selectors;

    public MultiComparator(UnaryFunction[] selectors) {
        this.selectors = selectors;
    }

    @Override
    public int compare(Object a, Object b) {
        for (UnaryFunction selector : this.selectors) {
            Comparable first = (Comparable) selector.invoke(a);
            Comparable second = (Comparable) selector.invoke(b);
            // For example, keys null and "a" give -1. Keys "a" and "a" fall through to the next
            // selector, and identical references, including two nulls, count as equal without
            // calling compareTo.
            int result = first == second ? 0 : first == null ? -1 : second == null ? 1 : first.compareTo(second);
            if (result != 0) {
                return result;
            }
        }
        // Reached when every selector ties or when none were given.
        return 0;
    }
}
