/*
 * Binds a RetainedHolder and a kind byte together; neither changes after construction.
 */
package unnamed;

/** The holder's activity-initialization listener; kind 1 is the holder's. */
public final class ProcessInitializationListener {
    public final RetainedHolder holder;
    public final byte kind;

    public ProcessInitializationListener(RetainedHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }
}
