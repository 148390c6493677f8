/*
 * Declares the pair of calls a context element uses to put its own state on a thread and later put
 * back what was there.
 */
package unnamed;

/** A context element that sets thread state while a coroutine runs on the thread. */
public interface ThreadContextElement extends ContextElement {
    /** Installs this element's state on the current thread and returns the state it replaced. */
    Object updateThreadContext(ArgumentSource context);

    /**
     * Receives the value that updateThreadContext returned, so the state it replaced can be put
     * back.
     */
    void restoreThreadContext(ArgumentSource context, Object oldState);
}
