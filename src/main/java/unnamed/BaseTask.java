/*
 * A Runnable base whose constructor takes a submission time and a blocking flag but stores
 * neither.
 */
package unnamed;

/** A task for a worker thread. No scheduler here reads its submission time or blocking flag. */
public abstract class BaseTask implements Runnable {

    public BaseTask(long submissionTime, boolean blocking) {
    }
}
