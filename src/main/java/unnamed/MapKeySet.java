/*
 * Live Set view of an IndexedMap's keys. Reads and removals go straight to the map by index, while
 * adding keys is refused because a key alone carries no value. Iteration is delegated to
 * IndexedMapIterator. Equality and hashing follow the java.util.Set contract, so the view compares
 * equal to any other set with the same keys.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySet implements Set {
    public final IndexedMap map;

    public MapKeySet(IndexedMap map) {
        this.map = map;
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean add(Object element) {
        // Unsupported, since a key view has no value to store with a new key.
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Set, java.util.Collection
    public final void clear() {
        // Clearing the view empties the whole backing map, values included.
        this.map.clear();
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean contains(Object key) {
        return this.map.containsKey(key);
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean containsAll(Collection collection) {
        return this.map.containsAllKeys(collection);
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean equals(Object other) {
        IndexedMap indexedMap = this.map;
        if (this != other) {
            if (!(other instanceof Set)) {
                return false;
            }
            try {
                // Equal when the sizes match and every element of the other set is a key here;
                // with equal sizes, that means the same members.
                if (indexedMap.count != ((Set) other).size() || !indexedMap.containsAllKeys((Collection) other)) {
                    return false;
                }
            } catch (NullPointerException | ClassCastException unused) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.Set, java.util.Collection
    public final int hashCode() {
        // Sum of key hashes with null counting as 0, matching Set.hashCode, so key order does not
        // matter.
        int hash = 0;
        for (int index = this.map.count - 1; index >= 0; index--) {
            Object key = this.map.keyAt(index);
            hash += key == null ? 0 : key.hashCode();
        }
        return hash;
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override // java.util.Set, java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        return new IndexedMapIterator(this.map, (byte) 0);
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean remove(Object key) {
        IndexedMap indexedMap = this.map;
        int index = indexedMap.indexOfKey(key);
        // A negative index means the key is absent, so nothing changes.
        if (index < 0) {
            return false;
        }
        indexedMap.removeAt(index);
        return true;
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean removeAll(Collection collection) {
        IndexedMap indexedMap = this.map;
        int size = indexedMap.count;
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            indexedMap.removeKey(it.next());
        }
        // True when at least one key was removed, judged by the change in count.
        return size != indexedMap.count;
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean retainAll(Collection collection) {
        IndexedMap indexedMap = this.map;
        int size = indexedMap.count;
        // Walks down from the last index, so if removeAt shifts later entries down, only keys
        // already checked move.
        for (int i = size - 1; i >= 0; i--) {
            if (!collection.contains(indexedMap.keyAt(i))) {
                indexedMap.removeAt(i);
            }
        }
        return size != indexedMap.count;
    }

    @Override // java.util.Set, java.util.Collection
    public final int size() {
        return this.map.count;
    }

    @Override // java.util.Set, java.util.Collection
    public final Object[] toArray(Object[] array) {
        IndexedMap indexedMap = this.map;
        int size = indexedMap.count;
        // If the caller's array is too small, a new array of the same component type and the exact
        // size replaces it.
        if (array.length < size) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int index = 0; index < size; index++) {
            array[index] = indexedMap.keyAt(index);
        }
        // Extra room gets one null after the keys, per the Collection.toArray contract; 2 keys
        // into an array of length 4 gives k0, k1, null, then the old fourth slot.
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }

    @Override // java.util.Set, java.util.Collection
    public final Object[] toArray() {
        IndexedMap indexedMap = this.map;
        int size = indexedMap.count;
        Object[] keys = new Object[size];
        for (int index = 0; index < size; index++) {
            keys[index] = indexedMap.keyAt(index);
        }
        return keys;
    }
}
