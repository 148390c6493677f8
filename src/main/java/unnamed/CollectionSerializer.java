/*
 * Serializes a collection as a single structure, writing each element in iteration order through
 * the element serializer kept in the serializer field.
 */
package unnamed;

import java.util.Iterator;

public abstract class CollectionSerializer extends CollectionSerializerBase {
    public final SerializerBase serializer;

    public CollectionSerializer(SerializerBase serializer) {
        this.serializer = serializer;
    }

    @Override
    public void serialize(JsonEncoder encoder, Object value) {
        int size = collectionSize(value);
        SerialDescriptor descriptor = getDescriptor();
        descriptor.getClass();
        JsonEncoder structureEncoder = encoder.beginStructure(descriptor);
        Iterator iterator = collectionIterator(value);
        int i = 0;
        // The element count is read once before the loop, so exactly size elements are taken from
        // the iterator even if it could yield more.
        while (i < size) {
            structureEncoder.encodeSerializableElement(getDescriptor(), i, this.serializer, iterator.next());
            i++;
        }
        structureEncoder.endStructure(descriptor);
    }
}
