/*
 * Declares one callback that takes an owner and each of its lifecycle events.
 */
package unnamed;

/** Receives each lifecycle event of an owner. */
public interface ResultHandler {
    void handle(RetainedHolder owner, LifecycleEvent event);
}
