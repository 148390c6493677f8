package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Encodes a Map as one flat structure: String keys through StringSerializer, values through
 * valueSerializer.
 */
public final class MapSerializer extends CollectionSerializerBase {
    public final SerializerBase valueSerializer;
    public final ValueDescriptor descriptor;

    public MapSerializer(SerializerBase valueSerializer) {
        this.valueSerializer = valueSerializer;
        this.descriptor = new ValueDescriptor(StringSerializer.descriptor, valueSerializer.getDescriptor());
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public final int collectionSize(Object obj) {
        Map map = (Map) obj;
        return map.size();
    }

    @Override
    public final Iterator collectionIterator(Object obj) {
        Map map = (Map) obj;
        return map.entrySet().iterator();
    }

    @Override
    public final void serialize(JsonEncoder encoder, Object value) {
        collectionSize(value);
        ValueDescriptor valueDescriptor = this.descriptor;
        JsonEncoder beginCollection = encoder.beginStructure(valueDescriptor);
        Iterator entryIterator = collectionIterator(value);
        int i = 0;
        while (entryIterator.hasNext()) {
            Map.Entry next = (Map.Entry) entryIterator.next();
            Object key = next.getKey();
            Object entryValue = next.getValue();
            // keys and values alternate in the element index
            int valueIndex = i + 1;
            // For example, the second entry puts its key at index 2 and its value at index 3.
            beginCollection.encodeSerializableElement(valueDescriptor, i, StringSerializer.INSTANCE, key);
            i += 2;
            beginCollection.encodeSerializableElement(valueDescriptor, valueIndex, this.valueSerializer, entryValue);
        }
        beginCollection.endStructure(valueDescriptor);
    }
}
