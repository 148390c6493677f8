/*
 * Static helpers that resolve type descriptions to Classes and compare annotation sets; they throw
 * IllegalStateException when a description cannot be resolved.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Type resolution and group matching shared by the member filters. */
public final class MatcherSupport {
    private MatcherSupport() {
    }

    /** A class, a class ref or a class name, the name loaded through the query's class loader. */
    public static Class resolveType(Object value, MemberHolder context, String label) {
        if (value instanceof Class) return (Class) value;
        if (value instanceof String) {
            try {
                // initialize is false, so looking up a class does not run its static initializer.
                return Class.forName((String) value, false, context.classLoader());
            } catch (ClassNotFoundException e) {
                // A non-null label prefixes the message; a null label leaves it bare.
                throw new IllegalStateException((label != null ? label + ": " : "") + "class not found: " + value, e);
            }
        }
        if (value instanceof ClassHolder) return ((ClassHolder) value).type;
        throw new IllegalStateException((label != null ? label + ": " : "") + "not a type: " + value);
    }

    public static boolean isWildcard(Collection types, MemberHolder context) {
        for (Object type : types) {
            // Any element that resolves to AnyTypeMarker makes the whole group a wildcard; an
            // element that cannot be resolved throws when it is reached.
            if (resolveType(type, context, null) == AnyTypeMarker.class) return true;
        }
        return false;
    }

    public static boolean matchesAnnotations(MemberHolder context, Collection expected, Collection actual, String label) {
        for (Object type : expected) {
            // Every expected type must be present; extra actual annotations are allowed, and an
            // empty expectation always matches.
            if (!actual.contains(resolveType(type, context, label))) return false;
        }
        return true;
    }

    /** Each expected group must match the annotations of the parameter at its position. */
    public static boolean matchesParameterAnnotations(MemberHolder context, List expected, List actual, String label) {
        if (expected.size() != actual.size()) return false;
        for (int i = 0; i < expected.size(); i++) {
            Collection group = (Collection) expected.get(i);
            // A wildcard group accepts any annotations at that position.
            if (isWildcard(group, context)) continue;
            Set resolved = new HashSet();
            for (Object type : group) resolved.add(resolveType(type, context, label));
            // Set equality ignores order and duplicates, so expected [A] against actual [A, B]
            // fails.
            if (!resolved.equals(new HashSet((Collection) actual.get(i)))) return false;
        }
        return true;
    }
}
