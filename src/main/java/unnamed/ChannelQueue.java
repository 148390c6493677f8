package unnamed;

import java.util.ArrayList;

/** The Application lifecycle callbacks that one package registered: tail runs on onCreate, terminate on onTerminate. */
public final class ChannelQueue {
    public final ProviderCallback3 tail;
    public final ProviderCallback3 terminate;
    public final ArrayList listeners = new ArrayList();
    public final ArrayList pending = new ArrayList();

    public ChannelQueue(ProviderCallback3 tail, ProviderCallback3 terminate) {
        this.tail = tail;
        this.terminate = terminate;
    }
}
