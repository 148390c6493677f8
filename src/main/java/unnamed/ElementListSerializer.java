package unnamed;

import java.util.Collection;
import java.util.Iterator;

/**
 * Writes a list as a JSON array of its elements, an empty list as [].
 */
public final class ElementListSerializer extends CollectionSerializer {
    public final ArrayListDescriptor descriptor;

    public ElementListSerializer(SerializerBase elementSerializer) {
        super(elementSerializer);
        this.descriptor = new ArrayListDescriptor(elementSerializer.getDescriptor());
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public final int collectionSize(Object obj) {
        return ((Collection) obj).size();
    }

    @Override
    public final Iterator collectionIterator(Object obj) {
        return ((Collection) obj).iterator();
    }
}
