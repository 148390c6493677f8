/*
 * Writes strings as quoted, escaped JSON through JsonEncoder.writeString, under a primitive STRING
 * descriptor named kotlin.String.
 */
package unnamed;

public final class StringSerializer implements SerializerBase {
    public static final StringSerializer INSTANCE;
    public static final PrimitiveSerialDescriptor descriptor;

    static {
        INSTANCE = new StringSerializer();
        descriptor = new PrimitiveSerialDescriptor("kotlin.String", PrimitiveKind.STRING);
    }

    @Override
    public final void serialize(JsonEncoder encoder, Object value) {
        String input = (String) value;
        // The descriptor is not nullable, so a null reaching this point fails with
        // NullPointerException.
        input.getClass();
        encoder.writeString(input);
    }

    @Override
    public final SerialDescriptor getDescriptor() { return descriptor; }
}
