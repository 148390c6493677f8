/*
 * One method; the result arrives through the CoroutineUtils callback, not a return value.
 */
package unnamed;

/** Loads the emoji metadata and reports it to the callback. */
public interface Loader {
    void load(CoroutineUtils callback);
}
