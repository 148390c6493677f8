/*
 * Holds DEFAULT, which the static initializer sets to zero.
 */
package unnamed;

abstract public class Constants {

    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        for (int n = 0; n < 4; ++n) {
        }
    }
}
