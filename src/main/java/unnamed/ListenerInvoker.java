/*
 * Groups a DataChannelConfig, its DataChannel and a ChannelReceiver into one value of final
 * fields; the shown class holds them without acting on them.
 */
package unnamed;

/** Runs a channel receiver for the broadcasts of its channel. */
public final class ListenerInvoker {
    public final DataChannelConfig config;
    public final DataChannel channel;
    public final ChannelReceiver receiver;

    public ListenerInvoker(DataChannelConfig config, DataChannel channel, ChannelReceiver receiver) {
        this.config = config;
        this.channel = channel;
        this.receiver = receiver;
    }
}
