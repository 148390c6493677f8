/*
 * A class with no fields; its constructor keeps nothing of its argument.
 */
package unnamed;

/**
 * The serializers module. This program registers no contextual serializers, so it holds none.
 */
public final class SerializersModule {
    public SerializersModule(int size) {
    }
}
