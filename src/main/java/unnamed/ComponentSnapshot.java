package unnamed;

import java.util.ArrayList;

public final class ComponentSnapshot {
    public final ArrayList primaryList;
    public final ArrayList secondaryList;
    public final ChannelQueue source;

    /**
     * Keeps the queue's listeners and pending lists by reference, so later changes to them are
     * visible here.
     */
    public ComponentSnapshot(ChannelQueue tail) {
        this.source = tail;
        // Throws NullPointerException if tail is null.
        tail.getClass();
        this.primaryList = tail.listeners;
        this.secondaryList = tail.pending;
    }
}
