/*
 * Serializes a TimedSyllable through a five-element descriptor (begin, end, duration, text,
 * metadata), each marked optional. serialize writes a long only when it is non-zero and the text
 * only when it is non-null, so default values are left out of the output. getChildren gives the
 * element serializers in the same index order as the descriptor.
 */
package unnamed;

public final class LyricWordSerializer implements ChildContainer {
	public static final LyricWordSerializer INSTANCE = new LyricWordSerializer();
	private static final SerialDescriptor descriptor;

	static {
		// The element count of 5 must equal the number of addElement calls below.
		SerialDescriptorImpl pluginGeneratedSerialDescriptor = new SerialDescriptorImpl("io.github.proify.lyricon.lyric.model.LyricWord", INSTANCE, 5);
		// The true flag marks the element optional, so a decoder accepts input that omits it.
		pluginGeneratedSerialDescriptor.addElement("begin", true);
		pluginGeneratedSerialDescriptor.addElement("end", true);
		pluginGeneratedSerialDescriptor.addElement("duration", true);
		pluginGeneratedSerialDescriptor.addElement("text", true);
		pluginGeneratedSerialDescriptor.addElement("metadata", true);
		descriptor = pluginGeneratedSerialDescriptor;
	}

	@Override
	public final void serialize(JsonEncoder encoder, Object value) {
		TimedSyllable source = (TimedSyllable) value;
		// Null check: a null value throws before a structure is opened.
		source.getClass();
		String text = source.text;
		long end = source.end;
		long begin = source.begin;
		SerialDescriptor serialDescriptor = descriptor;
		JsonEncoder structure = encoder.beginStructure(serialDescriptor);
		// For begin 0, end 1500, duration 0 and null text, only index 1 is written.
		if (begin != 0) {
			structure.encodeLongElement(serialDescriptor, 0, begin);
		}
		if (end != 0) {
			structure.encodeLongElement(serialDescriptor, 1, end);
		}
		long duration = source.duration;
		if (duration != 0) {
			structure.encodeLongElement(serialDescriptor, 2, duration);
		}
		if (text != null) {
			structure.encodeNullableElement(serialDescriptor, 3, StringSerializer.INSTANCE, text);
		}
		structure.endStructure(serialDescriptor);
	}

	@Override
	public final SerializerBase[] getChildren() {
		SerializerBase textSerializer = CoreUtils.ensureSafe(StringSerializer.INSTANCE);
		// Positions 0 to 4 line up with begin, end, duration, text and metadata.
		return new SerializerBase[]{LongSerializer.INSTANCE, LongSerializer.INSTANCE, LongSerializer.INSTANCE, textSerializer, CoreUtils.ensureSafe(ProviderMetadataSerializer.INSTANCE)};
	}

	@Override
	public final SerialDescriptor getDescriptor() {
		return descriptor;
	}
}
