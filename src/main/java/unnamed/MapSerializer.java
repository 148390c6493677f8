/*
 * Serializes a Map whose keys are always written with StringSerializer and whose values use the
 * serializer given at construction. The descriptor pairs the string key descriptor with the value
 * serializer's descriptor, and serialize writes each entry as two consecutive elements between
 * beginStructure and endStructure.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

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
    public final int collectionSize(Object value) {
        // The value must be a Map; anything else throws ClassCastException.
        Map map = (Map) value;
        return map.size();
    }

    @Override
    public final Iterator collectionIterator(Object value) {
        Map map = (Map) value;
        return map.entrySet().iterator();
    }

    @Override
    public final void serialize(JsonEncoder encoder, Object value) {
        collectionSize(value);
        ValueDescriptor valueDescriptor = this.descriptor;
        JsonEncoder structure = encoder.beginStructure(valueDescriptor);
        Iterator entryIterator = collectionIterator(value);
        int keyIndex = 0;
        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            Object key = entry.getKey();
            Object entryValue = entry.getValue();
            // keys and values alternate in the element index
            int valueIndex = keyIndex + 1;
            // For {a=1, b=2}: key a goes at index 0, 1 at 1, key b at 2 and 2 at 3.
            structure.encodeSerializableElement(valueDescriptor, keyIndex, StringSerializer.INSTANCE, key);
            keyIndex += 2;
            structure.encodeSerializableElement(valueDescriptor, valueIndex, this.valueSerializer, entryValue);
        }
        // The structure is ended even for an empty map, which writes no elements.
        structure.endStructure(valueDescriptor);
    }
}
