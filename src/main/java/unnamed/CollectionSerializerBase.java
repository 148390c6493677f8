/*
 * Abstract base for serializers of collection-like objects: subclasses supply the element count
 * and an iterator over the object passed in.
 */
package unnamed;

import java.util.Iterator;

/**
 * A serializer of a collection, read through its size and iterator.
 */
public abstract class CollectionSerializerBase implements SerializerBase {
    public abstract int collectionSize(Object obj);

    public abstract Iterator collectionIterator(Object obj);
}
