/*
 * Writes a RichLyricLine as a structure described by a shared twelve-element descriptor and lists
 * a serializer for each element. The descriptor is built once in the static block, and the order
 * of its addElement calls fixes the indexes 0 to 11 that serialize and getChildren use. serialize
 * skips fields holding their defaults: zero for the longs, false for the flag and null for the
 * text and word lists.
 */
package unnamed;

/**
 * Json for RichLyricLine with twelve fields in a fixed order.
 */
public final class RichLyricLineSerializer implements ChildContainer {
    public static final RichLyricLineSerializer INSTANCE = new RichLyricLineSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The count 12 matches the twelve addElement calls below.
        SerialDescriptorImpl generatedDescriptor = new SerialDescriptorImpl("io.github.proify.lyricon.lyric.model.RichLyricLine", RichLyricLineSerializer.INSTANCE, 12);
        generatedDescriptor.addElement("begin", true);
        generatedDescriptor.addElement("end", true);
        generatedDescriptor.addElement("duration", true);
        generatedDescriptor.addElement("isAlignedRight", true);
        generatedDescriptor.addElement("metadata", true);
        generatedDescriptor.addElement("text", true);
        generatedDescriptor.addElement("words", true);
        generatedDescriptor.addElement("secondary", true);
        generatedDescriptor.addElement("secondaryWords", true);
        generatedDescriptor.addElement("translation", true);
        generatedDescriptor.addElement("translationWords", true);
        generatedDescriptor.addElement("roma", true);
        descriptor = generatedDescriptor;
    }

    @Override
    public final void serialize(JsonEncoder encoder, Object value) {
        RichLyricLine richLyricLine = (RichLyricLine) value;
        SerialDescriptor typeDescriptor = descriptor;
        JsonEncoder structure = encoder.beginStructure(typeDescriptor);
        ValueProvider[] childSerializers = RichLyricLine.childSerializers;
        // A begin of 0 writes nothing for index 0; end and duration follow the same rule.
        if (richLyricLine.begin != 0) {
            structure.encodeLongElement(typeDescriptor, 0, richLyricLine.begin);
        }
        if (richLyricLine.end != 0) {
            structure.encodeLongElement(typeDescriptor, 1, richLyricLine.end);
        }
        if (richLyricLine.duration != 0) {
            structure.encodeLongElement(typeDescriptor, 2, richLyricLine.duration);
        }
        // The flag is written only when true. After the element prefix, key mode routes the text
        // through writeString, otherwise the literal text goes straight to the character buffer
        // behind the output.
        if (richLyricLine.isAlignedRight) {
            structure.encodeElementPrefix(typeDescriptor, 3);
            if (structure.writingKey) {
                structure.writeString(String.valueOf(richLyricLine.isAlignedRight));
            } else {
                ((CharBufferWriter) ((ConnectionStateTracker) structure.output).state).write(String.valueOf(richLyricLine.isAlignedRight));
            }
        }
        if (richLyricLine.text != null) {
            structure.encodeNullableElement(typeDescriptor, 5, StringSerializer.INSTANCE, richLyricLine.text);
        }
        if (richLyricLine.words != null) {
            // Word-list serializers come from RichLyricLine.childSerializers at the same index and are
            // resolved only when used.
            structure.encodeNullableElement(typeDescriptor, 6, (SerializerBase) childSerializers[6].getValue(), richLyricLine.words);
        }
        if (richLyricLine.secondary != null) {
            structure.encodeNullableElement(typeDescriptor, 7, StringSerializer.INSTANCE, richLyricLine.secondary);
        }
        // Word lists use the serializer at the matching index, 8 here and 10 for translationWords.
        if (richLyricLine.secondaryWords != null) {
            structure.encodeNullableElement(typeDescriptor, 8, (SerializerBase) childSerializers[8].getValue(), richLyricLine.secondaryWords);
        }
        if (richLyricLine.translation != null) {
            structure.encodeNullableElement(typeDescriptor, 9, StringSerializer.INSTANCE, richLyricLine.translation);
        }
        if (richLyricLine.translationWords != null) {
            structure.encodeNullableElement(typeDescriptor, 10, (SerializerBase) childSerializers[10].getValue(), richLyricLine.translationWords);
        }
        if (richLyricLine.roma != null) {
            structure.encodeNullableElement(typeDescriptor, 11, StringSerializer.INSTANCE, richLyricLine.roma);
        }
        // Closes the structure opened above with the same descriptor.
        structure.endStructure(typeDescriptor);
    }

    /**
     * Returns one serializer per descriptor index in the same order: three longs, the boolean,
     * metadata, then alternating text and word-list serializers ending in text; all but the longs
     * and the boolean pass through CoreUtils.ensureSafe.
     */
    @Override
    public final SerializerBase[] getChildren() {
        ValueProvider[] childSerializers = RichLyricLine.childSerializers;
        SerializerBase metadataSerializer = CoreUtils.ensureSafe(ProviderMetadataSerializer.INSTANCE);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new SerializerBase[]{LongSerializer.INSTANCE, LongSerializer.INSTANCE, LongSerializer.INSTANCE, BooleanSerializer.INSTANCE, metadataSerializer, CoreUtils.ensureSafe(stringSerializer), CoreUtils.ensureSafe((SerializerBase) childSerializers[6].getValue()), CoreUtils.ensureSafe(stringSerializer), CoreUtils.ensureSafe((SerializerBase) childSerializers[8].getValue()), CoreUtils.ensureSafe(stringSerializer), CoreUtils.ensureSafe((SerializerBase) childSerializers[10].getValue()), CoreUtils.ensureSafe(stringSerializer)};
    }

    /**
     * Returns the same static descriptor instance on every call.
     */
    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
