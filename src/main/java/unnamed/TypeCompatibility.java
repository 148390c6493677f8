/*
 * Decides whether a value may be passed where a given class is expected, allowing Java's primitive
 * widening conversions. primitiveWidening lists, for each primitive source type, the wider
 * primitive types it converts to.
 */
package unnamed;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class TypeCompatibility {
    /**
     * boolean and double have no entry, so they match only their own type. char widens to int and
     * wider types, but not to short.
     */
    public static final Map primitiveWidening;
    public static final WeakHashMap cache;

    static {
        Pair[] pairs = new Pair[6];
        pairs[0] = new Pair(Byte.TYPE, ArrayUtils.asSet(Short.TYPE, Integer.TYPE, Long.TYPE, Float.TYPE, Double.TYPE));
        pairs[1] = new Pair(Short.TYPE, ArrayUtils.asSet(Integer.TYPE, Long.TYPE, Float.TYPE, Double.TYPE));
        pairs[2] = new Pair(Character.TYPE, ArrayUtils.asSet(Integer.TYPE, Long.TYPE, Float.TYPE, Double.TYPE));
        pairs[3] = new Pair(Integer.TYPE, ArrayUtils.asSet(Long.TYPE, Float.TYPE, Double.TYPE));
        pairs[4] = new Pair(Long.TYPE, ArrayUtils.asSet(Float.TYPE, Double.TYPE));
        pairs[5] = new Pair(Float.TYPE, CoroutineUtils.singletonSet(Double.TYPE));
        primitiveWidening = CollectionUtils.mapOf(pairs);
        cache = new WeakHashMap<>();
    }

    /**
     * null matches only non-primitive classes. With allowUnboxing false, a primitive target always
     * fails. Example: a value resolving to int matches int, long, float and double, but not short.
     */
    public static boolean isCompatibleValue(Class type, Object value, boolean allowUnboxing) {
        if (value == null) {
            return !type.isPrimitive();
        }
        if (!type.isPrimitive()) {
            return type.isInstance(value);
        }
        if (!allowUnboxing) {
            return false;
        }
        // The value's runtime class goes through ClassResolver, and a null result counts as
        // incompatible.
        Class valueType = ClassResolver.resolve(ClassUtils.of(value.getClass()));
        if (valueType == null) {
            return false;
        }
        if (valueType.equals(type)) {
            return true;
        }
        // Example: a value resolving to short matches long through the short entry, but not char
        // or byte.
        Set widened = (Set) primitiveWidening.get(valueType);
        if (widened != null) {
            return widened.contains(type);
        }
        return false;
    }
}
