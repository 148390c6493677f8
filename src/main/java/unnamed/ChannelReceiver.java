/*
 * An immutable record that binds a channel, a data key and a callback. kind is a byte tag read by
 * the code that dispatches received data.
 */
package unnamed;

/** A listener for one data key of a channel; kind 1 passes the received value to the callback. */
public final class ChannelReceiver {
    public final DataChannel channel;
    public final String key;
    public final UnaryFunction callback;
    public final byte kind;

    public ChannelReceiver(DataChannel channel, String key, UnaryFunction callback, byte kind) {
        this.channel = channel;
        this.key = key;
        this.callback = callback;
        this.kind = kind;
    }
}
