/*
 * Returns the shared ProviderMetadataSerializer instance on every serializer() call.
 */
package unnamed;

public final class SerializerProvider {
    public final SerializerBase serializer() {
        return ProviderMetadataSerializer.INSTANCE;
    }
}
