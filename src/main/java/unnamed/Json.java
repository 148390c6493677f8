/*
 * Encodes values to JSON text. encode takes a char buffer from CharBufferPool, or allocates one,
 * hands it to a CharBufferWriter wrapped in a ConnectionStateTracker, and runs a JsonEncoder in
 * OBJ mode. The text is copied out before the writer is released, whether or not encoding throws.
 * DEFAULT is one shared JsonImpl whose configuration is fixed when the class loads.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class Json {
    /**
     * Shared default instance using the empty scheduler context.
     */
    public static final JsonImpl DEFAULT = new JsonImpl(new FormatConfig(false, false, true, "    ", false, "type", true, PolymorphicMode.POLYMORPHIC, true, 400), CoreUtils.emptyContext);
    public final FormatConfig configuration;
    public final SerializersModule serializersModule;

    public Json(FormatConfig configuration, SerializersModule context) {
        this.configuration = configuration;
        this.serializersModule = context;
        new ConcurrentHashMap(16);
    }

    public final String encode(SerializerBase serializer, Object value) {
        // Throws NullPointerException for a null serializer before a buffer is taken.
        serializer.getClass();
        CharBufferWriter writer = new CharBufferWriter();
        CharBufferPool pool = CharBufferPool.INSTANCE;
        char[] buffer;
        // Reuse a pooled buffer when one is available.
        synchronized (pool) {
            java.util.ArrayDeque arrays = pool.arrays;
            boolean empty = arrays.isEmpty();
            buffer = null;
            // removeLast takes the buffer that was added most recently.
            char[] pooled = (char[]) (empty ? null : arrays.removeLast());
            if (pooled != null) {
                // The pool tracks its total size in chars, so a buffer leaving the pool is
                // subtracted.
                pool.totalSize -= pooled.length;
                buffer = pooled;
            }
        }
        // Falls back to a fresh 128-char buffer when the pool is empty.
        writer.buffer = buffer == null ? new char[128] : buffer;
        try {
            StructureMode mode = StructureMode.OBJ;
            // Has one slot for each StructureMode entry.
            JsonEncoder[] encoders = new JsonEncoder[StructureMode.entries.size()];
            ConnectionStateTracker output = new ConnectionStateTracker();
            output.state = writer;
            output.connected = true;
            new JsonEncoder(output, this, mode, encoders).encodeSerializableValue(serializer, value);
            // The string is taken before release runs in the finally block, which also runs when
            // encoding throws.
            return writer.toString();
        } finally {
            writer.release();
        }
    }
}
