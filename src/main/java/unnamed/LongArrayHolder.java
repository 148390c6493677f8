/*
 * One shared, mutable static long array, which stays null until some code assigns it.
 */
package unnamed;

public abstract class LongArrayHolder {
    public static long[] values;
}
