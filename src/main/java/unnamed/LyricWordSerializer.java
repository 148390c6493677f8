package unnamed;

public final class LyricWordSerializer implements ChildContainer {
	public static final LyricWordSerializer INSTANCE = new LyricWordSerializer();
	private static final SerialDescriptor descriptor;

	static {
		// Five optional elements. The indices 0-4 used in serialize and getChildren must follow
		// this order.
		SerialDescriptorImpl pluginGeneratedSerialDescriptor = new SerialDescriptorImpl("io.github.proify.lyricon.lyric.model.LyricWord", INSTANCE, 5);
		pluginGeneratedSerialDescriptor.addElement("begin", true);
		pluginGeneratedSerialDescriptor.addElement("end", true);
		pluginGeneratedSerialDescriptor.addElement("duration", true);
		pluginGeneratedSerialDescriptor.addElement("text", true);
		pluginGeneratedSerialDescriptor.addElement("metadata", true);
		descriptor = pluginGeneratedSerialDescriptor;
	}

	@Override
	public final void serialize(JsonEncoder jsonEncoder, Object obj) {
		TimedSyllable source = (TimedSyllable) obj;
		source.getClass();
		String txt = source.text;
		long end = source.end;
		long begin = source.begin;
		SerialDescriptor serialDescriptor = descriptor;
		JsonEncoder beginStructure = jsonEncoder.beginStructure(serialDescriptor);
		// Zero times and null text are omitted and left to their optional defaults. Metadata,
		// index 4, is never written.
		if (begin != 0) {
			beginStructure.encodeLongElement(serialDescriptor, 0, begin);
		}
		if (end != 0) {
			beginStructure.encodeLongElement(serialDescriptor, 1, end);
		}
		long dur = source.duration;
		if (dur != 0) {
			beginStructure.encodeLongElement(serialDescriptor, 2, dur);
		}
		if (txt != null) {
			beginStructure.encodeNullableElement(serialDescriptor, 3, StringSerializer.INSTANCE, txt);
		}
		beginStructure.endStructure(serialDescriptor);
	}

	@Override
	public final SerializerBase[] getChildren() {
		SerializerBase safe = CoreUtils.ensureSafe(StringSerializer.INSTANCE);
		// Children follow the descriptor order: three longs, then text and metadata, both passed
		// through ensureSafe.
		return new SerializerBase[]{LongSerializer.INSTANCE, LongSerializer.INSTANCE, LongSerializer.INSTANCE, safe, CoreUtils.ensureSafe(ProviderMetadataSerializer.INSTANCE)};
	}

	@Override
	public final SerialDescriptor getDescriptor() {
		return descriptor;
	}
}
