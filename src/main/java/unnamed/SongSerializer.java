/*
 * Encodes a Song as a six-element structure named id, name, artist, duration, metadata and lyrics,
 * and exposes the descriptor and the per-element serializers in that order. serialize opens a
 * structure, writes each field only when it differs from its default, then closes the structure.
 * INSTANCE is the single shared serializer, created together with its descriptor during class
 * initialization.
 */
package unnamed;

import java.util.List;

public final class SongSerializer implements ChildContainer {
    public static final SongSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        SongSerializer songSerializer = new SongSerializer();
        INSTANCE = songSerializer;
        // The descriptor refers back to songSerializer and declares 6 elements. The addElement
        // order below fixes each element's index, 0 through 5.
        SerialDescriptorImpl serialDescriptorImpl = new SerialDescriptorImpl("io.github.proify.lyricon.lyric.model.Song", songSerializer, 6);
        serialDescriptorImpl.addElement("id", true);
        serialDescriptorImpl.addElement("name", true);
        serialDescriptorImpl.addElement("artist", true);
        serialDescriptorImpl.addElement("duration", true);
        serialDescriptorImpl.addElement("metadata", true);
        serialDescriptorImpl.addElement("lyrics", true);
        descriptor = serialDescriptorImpl;
    }

    @Override
    public final void serialize(JsonEncoder encoder, Object value) {
        Song song = (Song) value;
        // Throws NullPointerException if value is null, before any encoding starts.
        song.getClass();
        List lyrics = song.lyrics;
        long duration = song.duration;
        String artist = song.artist;
        String songName = song.songName;
        String songId = song.songId;
        SerialDescriptor serialDescriptor = descriptor;
        JsonEncoder structure = encoder.beginStructure(serialDescriptor);
        ValueProvider[] childSerializers = Song.childSerializers;
        // Null strings, a zero duration and null lyrics are left out, so a Song with only a name
        // and duration 0 encodes just element 1.
        if (songId != null) {
            structure.encodeNullableElement(serialDescriptor, 0, StringSerializer.INSTANCE, songId);
        }
        if (songName != null) {
            structure.encodeNullableElement(serialDescriptor, 1, StringSerializer.INSTANCE, songName);
        }
        if (artist != null) {
            structure.encodeNullableElement(serialDescriptor, 2, StringSerializer.INSTANCE, artist);
        }
        if (duration != 0) {
            structure.encodeLongElement(serialDescriptor, 3, duration);
        }
        if (lyrics != null) {
            // Lyrics use the serializer held in Song.childSerializers at index 5, the same one
            // getChildren returns last.
            structure.encodeNullableElement(serialDescriptor, 5, (SerializerBase) childSerializers[5].getValue(), lyrics);
        }
        structure.endStructure(serialDescriptor);
    }

    @Override
    public final SerializerBase[] getChildren() {
        ValueProvider[] childSerializers = Song.childSerializers;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new SerializerBase[]{
            CoreUtils.ensureSafe(stringSerializer),
            CoreUtils.ensureSafe(stringSerializer),
            CoreUtils.ensureSafe(stringSerializer),
            LongSerializer.INSTANCE,
            CoreUtils.ensureSafe(ProviderMetadataSerializer.INSTANCE),
            CoreUtils.ensureSafe((SerializerBase) childSerializers[5].getValue())};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
