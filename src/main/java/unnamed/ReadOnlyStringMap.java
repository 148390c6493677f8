/*
 * Exposes a LinkedHashMap of string keys and values through the Map interface, rejects mutating
 * calls and writes the map to an Android Parcel. Lookups filter out non-String arguments before
 * they reach the backing map. Size, emptiness and the key, value and entry views all come straight
 * from the backing map. Static members supply the Parcelable creator and the serializer providers
 * used to rebuild or encode instances.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * A read-only view over a {@link LinkedHashMap} of string-to-string entries.
 *
 * <p>Any attempt to mutate this map ({@link #put}, {@link #remove}, {@link #clear}, etc.) throws
 * {@link UnsupportedOperationException}.</p>
 *
 * <p>The class implements {@link Parcelable} to allow the map to be passed between Android
 * components.</p>
 */
public final class ReadOnlyStringMap implements Map, Parcelable {

    public static final SerializerProvider Companion = new SerializerProvider();

    /**
     * Parcelable creator used by the Android framework when unparcelling instances of this class.
     */
    public static final Parcelable.Creator<ReadOnlyStringMap> CREATOR =
            new ChannelDataWrapperCreator((byte) 4);

    /**
     * Json providers for this class.
     */
    public static final ValueProvider[] childSerializers = {CoreUtils.wrapCallable(new StatefulProvider((byte) 7))};

    /**
     * The wrapper keeps a reference to the map it was given rather than a copy, so changes made
     * through that reference show through every read method here.
     */
    public final LinkedHashMap map;

    /**
     * Creates a new {@code ReadOnlyStringMap} wrapping the supplied {@link LinkedHashMap}.
     *
     * @param map The backing map containing the metadata key-value pairs.
     */
    public ReadOnlyStringMap(LinkedHashMap map) {
        this.map = map;
    }

    /**
     * The mutators of this class, including the two-argument remove and three-argument replace
     * near the end, throw UnsupportedOperationException without touching the backing map.
     */
    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object compute(Object key, BiFunction function) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object computeIfAbsent(Object key, Function mappingFunction) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object computeIfPresent(Object key, BiFunction remappingFunction) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean containsKey(Object key) {
        // A non-String key returns false without consulting the map; for example containsKey(1)
        // gives false.
        if (!(key instanceof String)) {
            return false;
        }
        return this.map.containsKey(key);
    }

    @Override
    public final boolean containsValue(Object value) {
        // A null value is passed on to the backing map, which permits null values; any other
        // non-String value returns false.
        if (value == null ? false : !(value instanceof String)) {
            return false;
        }
        return this.map.containsValue(value);
    }

    @Override
    public final int describeContents() {
        // Zero means the parcel contents hold no file descriptors.
        return 0;
    }

    @Override
    public final Set entrySet() {
        // Returns the backing map's own entry set, so iteration follows insertion order.
        return this.map.entrySet();
    }

    @Override
    public final Object get(Object key) {
        String value;
        // Non-String keys yield null, the same result as an absent key.
        if (!(key instanceof String)) {
            return null;
        }
        value = (String) this.map.get(key);
        return value;
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Set keySet() {
        return this.map.keySet();
    }

    @Override
    public final Object merge(Object key, Object value, BiFunction remappingFunction) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object put(Object key, Object value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object putIfAbsent(Object key, Object value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object remove(Object key) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object replace(Object key, Object value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void replaceAll(BiFunction function) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final int size() {
        return this.map.size();
    }

    @Override
    public final Collection values() {
        return this.map.values();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Throws NullPointerException when dest is null, before anything is written.
        dest.getClass();
        LinkedHashMap map = this.map;
        // The layout is the entry count followed by key and value strings in insertion order. A
        // map {a=1, b=2} writes 2, a, 1, b, 2, and a reader must consume the values in this order.
        dest.writeInt(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // The casts throw ClassCastException if the backing map holds a non-String key or
            // value.
            dest.writeString((String) entry.getKey());
            dest.writeString((String) entry.getValue());
        }
    }

    @Override
    public final boolean remove(Object key, Object value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean replace(Object key, Object oldValue, Object newValue) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
