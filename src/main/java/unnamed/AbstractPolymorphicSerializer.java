package unnamed;

/**
 * The base of polymorphic serializers. No serializer here is polymorphic.
 */
public abstract class AbstractPolymorphicSerializer implements SerializerBase {
}
