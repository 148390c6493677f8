/*
 * Serializes a ProviderLogo by hand through the JSON encoder, against a fixed three-element
 * descriptor. The data element is always written as a nested array; the other two are written only
 * when they differ from their defaults.
 */
package unnamed;

/**
 * Writes ProviderLogo as {"data":[bytes],"type":n,"colorful":true}; type 0 and colorful false
 * are the defaults and left out.
 */
public final class ProviderLogoSerializer implements SerializerBase {
    public static final ProviderLogoSerializer INSTANCE = new ProviderLogoSerializer();
    private static final SerialDescriptorImpl descriptor;
    /**
     * Describes the data array as a list of longs, so each entry goes through the long encoder.
     */
    private static final ArrayListDescriptor bytesDescriptor = new ArrayListDescriptor(LongSerializer.descriptor);

    static {
        // No child serializers: nothing asks this descriptor for its element descriptors.
        SerialDescriptorImpl serialDescriptorImpl = new SerialDescriptorImpl("io.github.proify.lyricon.provider.ProviderLogo", null, 3);
        serialDescriptorImpl.addElement("data", false);
        serialDescriptorImpl.addElement("type", true);
        serialDescriptorImpl.addElement("colorful", true);
        descriptor = serialDescriptorImpl;
    }

    @Override
    public final void serialize(JsonEncoder encoder, Object obj) {
        ProviderLogo logo = (ProviderLogo) obj;
        JsonEncoder structure = encoder.beginStructure(descriptor);
        // Writes the data element's name before the nested array opens. Indices 0, 1 and 2 must
        // match the order of the addElement calls.
        structure.encodeElementPrefix(descriptor, 0);
        JsonEncoder bytes = structure.beginStructure(bytesDescriptor);
        // An empty data array still writes an empty list; the data element itself is never
        // skipped.
        for (int i = 0; i < logo.data.length; i++) {
            bytes.encodeLongElement(bytesDescriptor, i, logo.data[i]);
        }
        bytes.endStructure(bytesDescriptor);
        // For example, a logo with type 3 and colorful false writes data and type but no colorful.
        if (logo.type != 0) {
            structure.encodeLongElement(descriptor, 1, logo.type);
        }
        if (logo.colorful) {
            structure.encodeSerializableElement(descriptor, 2, BooleanSerializer.INSTANCE, true);
        }
        structure.endStructure(descriptor);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
