/*
 * Keeps retained values keyed by a scope and name pair, and converts them to and from plain
 * arrays. saveState turns each entry into a four-slot Object[] under the instance lock.
 * onConfigChanged checks such arrays, builds a separate map and merges it into values under the
 * same lock. At class load, the static block passes five collection interface classes to setOf.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RetainedValueStore implements ModuleCallback {

    /**
     * A LinkedHashMap keeps keys in first-insertion order, so saveState emits records in that
     * order; every access is inside synchronized(this).
     */
    public final LinkedHashMap values;

    static {
        // Each interface goes through ClassResolver.resolve, and the interface itself is kept when
        // that yields null, so setOf always gets five non-null classes.
        Class<?> iterableClass = ClassResolver.resolve(ClassUtils.of(Iterable.class));
        if (iterableClass == null) iterableClass = Iterable.class;
        Class<?> collectionClass = ClassResolver.resolve(ClassUtils.of(Collection.class));
        if (collectionClass == null) collectionClass = Collection.class;
        Class<?> listClass = ClassResolver.resolve(ClassUtils.of(List.class));
        if (listClass == null) listClass = List.class;
        Class<?> setClass = ClassResolver.resolve(ClassUtils.of(Set.class));
        if (setClass == null) setClass = Set.class;
        Class<?> mapClass = ClassResolver.resolve(ClassUtils.of(Map.class));
        if (mapClass == null) mapClass = Map.class;
        CollectionUtils.setOf(new Class<?>[]{iterableClass, collectionClass, listClass, setClass, mapClass});
    }

    public RetainedValueStore() {
        this.values = new LinkedHashMap();
    }

    /**
     * Nothing is registered on init.
     */
    @Override
    public void onInit(HookBridge registry) {

    }

    @Override
    public Object saveState(boolean restoreFlag) {
        synchronized (this) {
            Collection<RetainedValue> entries = values.values();
            // Each entry becomes a four-slot record: scope, name, string field, value. onConfigChanged reads
            // back exactly this layout.
            ArrayList<Object[]> outer = new ArrayList<>(CollectionUtils.sizeOrDefault(entries));
            for (RetainedValue entry : entries) {
                outer.add(new Object[]{
                        entry.key.first,
                        entry.key.second,
                        entry.type,
                        entry.value
                });
            }
            // The result is an Object[] whose records are Object[], which is the shape
            // onConfigChanged accepts.
            return outer.toArray(new Object[0][]);
        }
    }

    @Override
    public void onConfigChanged(Object config) {
        // Anything other than an Object[] is reported and nothing is restored.
        Object[] outer = (config instanceof Object[]) ? (Object[]) config : null;
        if (outer == null) {
            DebugLogger.warn("Missing retained value state.");
            return;
        }

        // Records go into this separate map first, so a malformed record returns before anything
        // reaches values, even when good records came before it.
        ComponentStateMap builder = new ComponentStateMap(8);
        for (Object rawRecord : outer) {
            Object[] record = (rawRecord instanceof Object[]) ? (Object[]) rawRecord : null;
            if (record == null) {
                DebugLogger.warn("Invalid retained value state.");
                return;
            }

            // Only the first three slots must be strings; slot 3, the value, may be any object or
            // null.
            if (record.length != 4 || !(record[0] instanceof String) || !(record[1] instanceof String) || !(record[2] instanceof String)) {
                DebugLogger.warn("Invalid retained value state.");
                return;
            }

            String scope = (String) record[0];
            String name = (String) record[1];
            Pair key = new Pair(scope, name);
            RetainedValue entry = new RetainedValue(key, (String) record[2], record[3]);
            // A key repeated within one state array throws, while a key already in values is
            // simply overwritten by putAll.
            if (builder.containsKey(key)) {
                throw new IllegalStateException(("Duplicate retained value key '" + name + "' in scope '" + scope + "'").toString());
            }
            builder.put(key, entry);
        }
        builder.checkMutable();
        builder.readOnly = true;
        synchronized (this) {
            values.putAll(builder);
        }
    }
}
