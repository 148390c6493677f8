/*
 * Pairs two callbacks, fixed at construction, with two lists, listeners and pending. The lists
 * start empty and are filled by the code that holds this queue.
 */
package unnamed;

import java.util.ArrayList;

/** The Application lifecycle callbacks that one package registered: tail runs on onCreate, terminate on onTerminate. */
public final class ChannelQueue {
    public final MediaSessionHookCallback tail;
    public final MediaSessionHookCallback terminate;
    public final ArrayList listeners = new ArrayList();
    public final ArrayList pending = new ArrayList();

    public ChannelQueue(MediaSessionHookCallback tail, MediaSessionHookCallback terminate) {
        this.tail = tail;
        this.terminate = terminate;
    }
}
