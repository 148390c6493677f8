/*
 * Captures a ChannelQueue together with its listeners and pending lists, holding the same list
 * references rather than copies.
 */
package unnamed;

import java.util.ArrayList;

public final class ComponentSnapshot {
    public final ArrayList listeners;
    public final ArrayList pending;
    public final ChannelQueue source;

    public ComponentSnapshot(ChannelQueue queue) {
        this.source = queue;
        // Throws NullPointerException if queue is null.
        queue.getClass();
        this.listeners = queue.listeners;
        this.pending = queue.pending;
    }
}
