/*
 * Hands out the single LyricWordSerializer instance on every call.
 */
package unnamed;

public final class SerializerAccessor {
    public final SerializerBase serializer() {
        return LyricWordSerializer.INSTANCE;
    }
}
