/*
 * Serializes a boxed Long as its decimal text, so -42 is written as -42, and describes itself with
 * the kotlin.Long LONG descriptor.
 */
package unnamed;

/**
 * Writes a long as a bare number, quoted in a map key slot.
 */
public final class LongSerializer implements SerializerBase {
    public static final LongSerializer INSTANCE = new LongSerializer();
    public static final PrimitiveSerialDescriptor descriptor = new PrimitiveSerialDescriptor("kotlin.Long", PrimitiveKind.LONG);

    @Override
    public final void serialize(JsonEncoder encoder, Object value) {
        // A null value fails here with a NullPointerException on unboxing.
        String text = String.valueOf((long) (Long) value);
        if (encoder.writingKey) {
            encoder.writeString(text);
        } else {
            ((CharBufferWriter) ((ConnectionStateTracker) encoder.output).state).write(text);
        }
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
