/*
 * Pairs a type descriptor with writing one value through a JsonEncoder.
 */
package unnamed;

/**
 * A serializer: its descriptor and how it writes a value through the encoder.
 */
public interface SerializerBase {
    SerialDescriptor getDescriptor();

    void serialize(JsonEncoder encoder, Object value);
}
