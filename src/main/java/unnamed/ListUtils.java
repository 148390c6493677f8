/*
 * Two static helpers: an immutable one-element list, and a method that always throws
 * ArithmeticException.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class ListUtils {

    public static List listOf(Object element) {
        return Collections.singletonList(element);
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
