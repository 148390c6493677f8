/*
 * Wraps another serializer so that a null value can be written: serialize handles null itself and
 * otherwise hands the value back to the encoder together with the wrapped serializer.
 */
package unnamed;

/**
 * Lets a serializer take null: null is written as the literal null, anything else by the
 * wrapped serializer.
 */
public final class NullSafeSerializer implements SerializerBase {
    public final SerializerBase serializer;
    public final WrappedDescriptor descriptor;

    public NullSafeSerializer(SerializerBase serializer) {
        this.serializer = serializer;
        // The wrapper descriptor is built once, here, from the inner serializer's descriptor, and
        // every getDescriptor call returns that same object.
        this.descriptor = new WrappedDescriptor(serializer.getDescriptor());
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public final void serialize(JsonEncoder encoder, Object value) {
        // Null never reaches the wrapped serializer, so that serializer need not handle null
        // itself.
        if (value == null) {
            ((CharBufferWriter) ((ConnectionStateTracker) encoder.output).state).write("null");
        } else {
            encoder.encodeSerializableValue(this.serializer, value);
        }
    }
}
