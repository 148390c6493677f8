package unnamed;

public final class BooleanSerializer implements SerializerBase {

    public static final BooleanSerializer INSTANCE = new BooleanSerializer();
    public static final PrimitiveSerialDescriptor descriptor =
            new PrimitiveSerialDescriptor("kotlin.Boolean", PrimitiveKind.BOOLEAN);

    @Override
    public final void serialize(JsonEncoder encoder, Object value) {
        boolean bool = (Boolean) value;

        // When writingKey is set (a map key slot) the value is quoted, since JSON keys must be
        // strings; otherwise it is written bare.
        if (encoder.writingKey) {
            encoder.writeString(String.valueOf(bool));
        } else {
            ((CharBufferWriter) ((ConnectionStateTracker) encoder.output).state).write(String.valueOf(bool));
        }

    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
