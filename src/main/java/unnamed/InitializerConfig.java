/*
 * Tracks a lifecycle's current state and its observers, safe for use across threads.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** A lifecycle: its current state and its observers. */
public final class InitializerConfig {
    /**
     * volatile, so a state written by one thread is seen by others.
     */
    public volatile LifecycleState state = LifecycleState.INITIALIZED;
    public final CopyOnWriteArrayList observers = new CopyOnWriteArrayList();

    public final void addObserver(Object observer) {
        // addIfAbsent keeps each observer only once.
        this.observers.addIfAbsent(observer);
    }

    public final void removeObserver(Object observer) {
        this.observers.remove(observer);
    }
}
