package unnamed;

import java.util.Iterator;

public abstract class CollectionSerializer extends CollectionSerializerBase {
    public final SerializerBase serializer;

    public CollectionSerializer(SerializerBase serializer) {
        this.serializer = serializer;
    }

    @Override
    public void serialize(JsonEncoder encoder, Object obj) {
        int e = collectionSize(obj);
        SerialDescriptor descriptor = getDescriptor();
        // A null descriptor throws NullPointerException before encoding starts.
        descriptor.getClass();
        JsonEncoder structureEncoder = encoder.beginStructure(descriptor);
        Iterator d = collectionIterator(obj);
        int i = 0;
        // Writes exactly collectionSize elements in iteration order. An iterator with fewer
        // elements makes next() throw.
        while (i < e) {
            structureEncoder.encodeSerializableElement(getDescriptor(), i, (SerializerBase) this.serializer, d.next());
            i++;
        }
        structureEncoder.endStructure(descriptor);
    }
}
