/*
 * Marks job states that have not completed; JobSupport tests for it.
 */
package unnamed;

/** The state of a job that has not completed. */
public interface Incomplete {
    NodeList getList();

    boolean isActive();
}
