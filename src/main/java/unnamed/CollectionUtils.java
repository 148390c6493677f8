/*
 * Static helpers over raw Iterables, Lists and Maps: element access that throws
 * NoSuchElementException on empty input, copying into lists and sets, string joining steered by a
 * bit mask, and hash map sizing used by mapOf. Where the argument is a List or Collection a direct
 * path is taken; otherwise the helpers walk its iterator.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Iterable, list and map helpers.
 */
public abstract class CollectionUtils {

    public static Object first(Iterable iterable) {
        Iterator it = iterable.iterator();
        if (!it.hasNext()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        return it.next();
    }

    public static Object firstOrNull(Iterable iterable) {
        Iterator it = iterable.iterator();
        return it.hasNext() ? it.next() : null;
    }

    /**
     * Same as first: an empty iterable throws NoSuchElementException.
     */
    public static Object checked(Iterable iterable) {
        return first(iterable);
    }

    public static Object last(Iterable iterable) {
        Object last = lastOrNull(iterable);
        // A null result is ambiguous because the last element may itself be null, so a second
        // iterator is taken to tell an empty iterable from one that ends in null.
        if (last == null && !iterable.iterator().hasNext()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        return last;
    }

    public static Object lastOrNull(Iterable iterable) {
        // Lists answer directly from the last index; other iterables are walked to the end,
        // keeping the latest item.
        if (iterable instanceof List) {
            List list = (List) iterable;
            return list.isEmpty() ? null : list.get(list.size() - 1);
        }
        Object last = null;
        for (Object item : iterable) {
            last = item;
        }
        return last;
    }

    public static Object single(Iterable iterable) {
        Iterator it = iterable.iterator();
        if (!it.hasNext()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        Object single = it.next();
        // Exactly one element is required: none throws NoSuchElementException, while two or more
        // throw IllegalArgumentException.
        if (it.hasNext()) {
            throw new IllegalArgumentException("Collection has more than one element.");
        }
        return single;
    }

    public static boolean contains(Iterable iterable, Object element) {
        // Collections delegate to their own contains; other iterables are scanned with
        // ObjectUtils.areEqual until the first match.
        if (iterable instanceof Collection) {
            return ((Collection) iterable).contains(element);
        }
        for (Object item : iterable) {
            if (ObjectUtils.areEqual(item, element)) {
                return true;
            }
        }
        return false;
    }

    public static List take(Iterable iterable, int n) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested element count " + n + " is less than zero.");
        }
        ArrayList result = new ArrayList();
        for (Object item : iterable) {
            // The size is checked before adding, so at most n items are kept: with n = 2 over a,
            // b, c the loop adds a and b and stops on c; n = 0 gives an empty list, and a shorter
            // iterable is copied whole.
            if (result.size() == n) {
                break;
            }
            result.add(item);
        }
        return result;
    }

    public static List toList(Iterable iterable) {
        return (List) toCollection(iterable, new ArrayList());
    }

    /**
     * Overload for ElementSource, which is walked through its own iterator instead of as an
     * Iterable.
     */
    public static List toList(ElementSource sequence) {
        ArrayList result = new ArrayList();
        for (Iterator it = sequence.iterator(); it.hasNext(); ) {
            result.add(it.next());
        }
        return result;
    }

    /**
     * Same as toList(Iterable): a new ArrayList holding the items in iteration order.
     */
    public static List snapshot(Iterable iterable) {
        return toList(iterable);
    }

    public static Set toSet(Iterable iterable) {
        // LinkedHashSet keeps first-seen order and drops later duplicates.
        return (Set) toCollection(iterable, new LinkedHashSet());
    }

    public static Set setOf(Object... elements) {
        return ArrayUtils.setOf(elements);
    }

    /**
     * Adds every item to destination and returns that same collection, which is why toList and
     * toSet can cast the result back to the type they passed in.
     */
    public static Collection toCollection(Iterable iterable, Collection destination) {
        for (Object item : iterable) {
            destination.add(item);
        }
        return destination;
    }

    public static int[] toIntArray(Collection collection) {
        int[] result = new int[collection.size()];
        int i = 0;
        for (Object item : collection) {
            // Each element must be a Number and is narrowed with intValue; a null or non-Number
            // element throws.
            result[i++] = ((Number) item).intValue();
        }
        return result;
    }

    /**
     * mask bits, from 1: separator, prefix, postfix, limit, truncated, transform; a set bit takes the
     * default (", ", "", "", no limit, "...", toString).
     */
    public static String joinToString(Iterable iterable, String separator, String prefix, String postfix, UnaryFunction transform, int mask) {
        // Bit 2 or a null prefix gives an empty start. With mask 30, bits 2, 4, 8 and 16 are set,
        // so prefix and postfix are empty, while bit 1 is clear, so the given separator is used.
        StringBuilder sb = new StringBuilder((mask & 2) != 0 || prefix == null ? "" : prefix);
        String sep = (mask & 1) != 0 || separator == null ? ", " : separator;
        boolean firstItem = true;
        for (Object item : iterable) {
            // The separator goes before every item except the first, so no separator trails the
            // last item.
            if (!firstItem) {
                sb.append(sep);
            }
            firstItem = false;
            // Bit 32 or a null transform appends the item as it is; characters and character
            // sequences are appended directly, anything else through StringBuilder.append(Object),
            // which writes a null item as null.
            Object text = (mask & 32) == 0 && transform != null ? transform.invoke(item) : item;
            if (text instanceof CharSequence) {
                sb.append((CharSequence) text);
            } else if (text instanceof Character) {
                sb.append(((Character) text).charValue());
            } else {
                sb.append(text);
            }
        }
        return sb.append((mask & 4) != 0 || postfix == null ? "" : postfix).toString();
    }

    /**
     * The collection's size, else 10 for an iterable of unknown size.
     */
    public static int sizeOrDefault(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }

    /**
     * A hash map capacity that holds expectedSize entries without rehashing.
     */
    public static int mapCapacity(int expectedSize) {
        // Negative sizes pass through unchanged and sizes below 3 get one extra slot; otherwise
        // the size is divided by 0.75 and one is added, so 3 gives 5 and 12 gives 17, and sizes
        // from 1073741824 up give Integer.MAX_VALUE.
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        return expectedSize < 1073741824 ? (int) ((expectedSize / 0.75f) + 1.0f) : Integer.MAX_VALUE;
    }

    public static Map mapOf(Pair[] pairs) {
        // Sized by mapCapacity so filling it does not resize; LinkedHashMap keeps the pairs in
        // order, and a later pair with an equal key overwrites the value but keeps the first
        // position.
        LinkedHashMap map = new LinkedHashMap(mapCapacity(pairs.length));
        for (Pair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    /**
     * The value for key, which must be in the map.
     */
    public static Object getValue(Map map, Object key) {
        Object value = map.get(key);
        // A stored null value is allowed: only a key that is absent throws, which containsKey
        // checks after the cheaper get.
        if (value == null && !map.containsKey(key)) {
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        }
        return value;
    }
}
