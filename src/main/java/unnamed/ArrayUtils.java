/*
 * Static helpers over java.util.Arrays and System.arraycopy. asList gives a view of the array,
 * while toList and asSet copy the elements.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Array helpers. copyInto copies source[startIndex, endIndex) to destination at destinationOffset.
 */
public abstract class ArrayUtils {

    /**
     * Returns a fixed-size view backed by the array: writes to the list go through to the array,
     * and add or remove throws.
     */
    public static List asList(Object[] array) {
        return Arrays.asList(array);
    }

    public static List toList(Object[] array) {
        return new ArrayList(Arrays.asList(array));
    }

    public static Set asSet(Object... elements) {
        // LinkedHashSet keeps the order in which elements are first seen and drops duplicates, so
        // (a, b, a) gives [a, b].
        return new LinkedHashSet(Arrays.asList(elements));
    }

    public static Set setOf(Object[] elements) {
        return asSet(elements);
    }

    public static boolean contentEquals(Object[] first, Object[] second) {
        return Arrays.equals(first, second);
    }

    public static void copyInto(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex) {
        // The length is endIndex - startIndex, so copying [2, 5) to offset 0 moves three elements.
        // An end before the start gives a negative length, which arraycopy rejects.
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    public static void copyInto(int[] source, int[] destination, int destinationOffset, int startIndex, int endIndex) {
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    public static Object[] copyOfRange(Object[] array, int fromIndex, int toIndex) {
        // Checked here so the exception names the size. Arrays.copyOfRange alone would pad the
        // copy with nulls past the end of the array.
        if (toIndex > array.length) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + array.length + ").");
        }
        return Arrays.copyOfRange(array, fromIndex, toIndex);
    }

    public static Object getOrNull(Object[] array, int index) {
        // An index that is negative or too large gives null instead of throwing.
        return index >= 0 && index < array.length ? array[index] : null;
    }

    /**
     * Joins with ", ", every argument of the original call defaulted (mask 63).
     */
    public static String joinArgs(Object[] array, int mask) {
        // Wraps the array in a list view, without copying, before joining.
        return CollectionUtils.joinToString(Arrays.asList(array), null, null, null, null, mask);
    }
}
