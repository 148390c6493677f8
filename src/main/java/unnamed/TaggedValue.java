/*
 * One class serves three lazy values, chosen by kind at each nextSeed call; value is read and
 * never changed.
 */
package unnamed;

/**
 * Lazy initializers picked by kind: 1 is the cue list of a LyricsDocument, 2 is the ProviderInfo
 * JSON bytes of IProviderBinder code 3, 3 is the class that ComponentRegistry.checkClassLoader
 * starts from.
 */
public final class TaggedValue implements NullaryFunction {
    public final Object value;
    public final byte kind;

    public TaggedValue(Object value, byte kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final Object nextSeed() {
        switch (kind) {
            case 1:
                // the cues of every section of a LyricsDocument, in document order
                java.util.ArrayList cues = new java.util.ArrayList();
                for (Object section : ((LyricsDocument) value).sections) {
                    cues.addAll(((LyricsSection) section).cues);
                }
                return cues;
            case 2:
                // Encodes value as JSON text with ProviderInfoSerializer, then as UTF-8 bytes;
                // value must be something that serializer accepts.
                return Json.DEFAULT.encode(ProviderInfoSerializer.INSTANCE, value).getBytes(TextCharsets.UTF_8);
            case 3:
                // the first class of a component-type walk
                return value;
            default:
                // Any kind other than 1, 2 or 3 fails here, naming the kind.
                throw new IllegalStateException("TaggedValue kind " + kind);
        }
    }
}
