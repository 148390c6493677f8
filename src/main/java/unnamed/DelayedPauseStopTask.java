/*
 * Holds a final reference to one RetainedHolder, set at construction; it defines no behaviour.
 */
package unnamed;

/** The holder's delayed pause/stop task. */
public final class DelayedPauseStopTask {
    public final RetainedHolder holder;

    public DelayedPauseStopTask(RetainedHolder holder) {
        this.holder = holder;
    }
}
