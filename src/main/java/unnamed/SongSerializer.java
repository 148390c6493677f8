package unnamed;

import java.util.List;

public final class SongSerializer implements ChildContainer {
    public static final SongSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        SongSerializer songSerializer = new SongSerializer();
        INSTANCE = songSerializer;
        // Six elements. Their indices 0 to 5 follow the addElement order below, and serialize and
        // getChildren both address elements by those indices.
        SerialDescriptorImpl serialDescriptorImpl = new SerialDescriptorImpl("io.github.proify.lyricon.lyric.model.Song", songSerializer, 6);
        // Every element is added with true, and serialize leaves out any element that is null or
        // zero.
        serialDescriptorImpl.addElement("id", true);
        serialDescriptorImpl.addElement("name", true);
        serialDescriptorImpl.addElement("artist", true);
        serialDescriptorImpl.addElement("duration", true);
        serialDescriptorImpl.addElement("metadata", true);
        serialDescriptorImpl.addElement("lyrics", true);
        descriptor = serialDescriptorImpl;
    }

    @Override
    public final void serialize(JsonEncoder jsonEncoder, Object obj) {
        Song song = (Song) obj;
        // Throws NullPointerException on a null song before the structure is opened.
        song.getClass();
        List list = song.lyrics;
        long j = song.duration;
        String str = song.artist;
        String str2 = song.songName;
        String str3 = song.songId;
        SerialDescriptor serialDescriptor = descriptor;
        JsonEncoder beginStructure = jsonEncoder.beginStructure(serialDescriptor);
        // The serializer for element 5, lyrics, comes from Song.childSerializers[5].
        ValueProvider[] valueProviderArr = Song.childSerializers;
        if (str3 != null) {
            beginStructure.encodeNullableElement(serialDescriptor, 0, StringSerializer.INSTANCE, str3);
        }
        if (str2 != null) {
            beginStructure.encodeNullableElement(serialDescriptor, 1, StringSerializer.INSTANCE, str2);
        }
        if (str != null) {
            beginStructure.encodeNullableElement(serialDescriptor, 2, StringSerializer.INSTANCE, str);
        }
        // A duration of 0 is not written, so on the wire it cannot be told apart from an absent
        // duration.
        if (j != 0) {
            beginStructure.encodeLongElement(serialDescriptor, 3, j);
        }
        if (list != null) {
            beginStructure.encodeNullableElement(serialDescriptor, 5, (SerializerBase) valueProviderArr[5].getValue(), list);
        }
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final SerializerBase[] getChildren() {
        ValueProvider[] valueProviderArr = Song.childSerializers;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // The array order must match the descriptor indices: id, name, artist, duration, metadata,
        // lyrics.
        return new SerializerBase[]{
            CoreUtils.ensureSafe(stringSerializer),
            CoreUtils.ensureSafe(stringSerializer),
            CoreUtils.ensureSafe(stringSerializer),
            LongSerializer.INSTANCE,
            CoreUtils.ensureSafe(ProviderMetadataSerializer.INSTANCE),
            CoreUtils.ensureSafe((SerializerBase) valueProviderArr[5].getValue())};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
