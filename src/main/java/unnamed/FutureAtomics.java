package unnamed;

import java.util.Map;

public abstract class FutureAtomics {
    private static final Map<String, String> builtinNames = Map.ofEntries(
            Map.entry("boolean", "Boolean"), Map.entry("char", "Char"), Map.entry("byte", "Byte"),
            Map.entry("short", "Short"), Map.entry("int", "Int"), Map.entry("float", "Float"),
            Map.entry("long", "Long"), Map.entry("double", "Double"), Map.entry("java.lang.Boolean", "Boolean"),
            Map.entry("java.lang.Character", "Char"), Map.entry("java.lang.Byte", "Byte"),
            Map.entry("java.lang.Short", "Short"), Map.entry("java.lang.Integer", "Int"),
            Map.entry("java.lang.Float", "Float"), Map.entry("java.lang.Long", "Long"),
            Map.entry("java.lang.Double", "Double"), Map.entry("java.lang.Object", "Any"),
            Map.entry("java.lang.String", "String"), Map.entry("java.lang.CharSequence", "CharSequence"),
            Map.entry("java.lang.Number", "Number"), Map.entry("java.lang.Throwable", "Throwable"),
            Map.entry("java.lang.Enum", "Enum"), Map.entry("java.lang.Comparable", "Comparable"),
            Map.entry("java.lang.Iterable", "Iterable"), Map.entry("java.util.Iterator", "Iterator"),
            Map.entry("java.util.Collection", "Collection"), Map.entry("java.util.List", "List"),
            Map.entry("java.util.Set", "Set"), Map.entry("java.util.Map", "Map"),
            Map.entry("java.util.Map$Entry", "Entry"));

    // The Kotlin name of a built-in type given its Java name (int is Int), or null for other types.
    public static String builtinTypeName(String javaName) {
        return builtinNames.get(javaName);
    }
}
