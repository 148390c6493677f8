/*
 * A Runnable that carries one load outcome and, when run, reports it to each callback in list
 * order.
 */
package unnamed;

import java.util.List;

/** Tells each callback the load result: state 1 is loaded, any other state failed. */
public final class ListenerNotifier implements Runnable {
    public final List callbacks;
    public final int state;
    public final Throwable error;

    public ListenerNotifier(List callbacks, int state, Throwable error) {
        this.callbacks = callbacks;
        this.state = state;
        this.error = error;
    }

    @Override
    public final void run() {
        // Every element must be an InitCallback; a failed cast throws, and the callbacks after it
        // are not told.
        for (Object callback : this.callbacks) {
            if (this.state == 1) {
                ((InitCallback) callback).onInitialized();
            } else {
                ((InitCallback) callback).onFailed(this.error);
            }
        }
    }
}
