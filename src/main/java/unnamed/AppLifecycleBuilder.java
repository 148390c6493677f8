/*
 * A mutable builder: set onCreate and onDestroy, then build() passes them to a new ChannelQueue as
 * tail and terminate.
 */
package unnamed;

/** Collects the Application lifecycle callbacks of a hooker; build() gives them to HookConfig. */
public final class AppLifecycleBuilder {
    public MediaSessionHookCallback onCreate;
    public MediaSessionHookCallback onDestroy;

    public final ChannelQueue build() {
        return new ChannelQueue(onCreate, onDestroy);
    }
}
