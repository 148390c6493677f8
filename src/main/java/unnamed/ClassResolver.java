/*
 * Converts between primitive classes and their wrapper classes through two parallel tables, and
 * adds small adapters that wrap a member in a one-element list and an annotation's type in a
 * ClassHolder.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Member;
import java.util.Collections;
import java.util.List;

/**
 * Maps class references between the primitive and boxed forms.
 */
public abstract class ClassResolver {
    /**
     * Each index pairs a primitive with the wrapper at the same index in BOXED, so reordering one
     * array without the other breaks both lookups.
     */
    static final Class[] PRIMITIVES = {Boolean.TYPE, Byte.TYPE, Character.TYPE, Short.TYPE, Integer.TYPE, Long.TYPE, Float.TYPE, Double.TYPE, Void.TYPE};
    static final Class[] BOXED = {Boolean.class, Byte.class, Character.class, Short.class, Integer.class, Long.class, Float.class, Double.class, Void.class};

    /**
     * The primitive type of a primitive or boxed class, e.g. int for Integer; null for any other.
     */
    public static Class resolve(ClassHolder holder) {
        Class type = holder.type;
        if (type.isPrimitive()) {
            return type;
        }
        // Linear scan by identity: for Integer.class the match is at index 4, which gives
        // Integer.TYPE.
        for (int i = 0; i < BOXED.length; i++) {
            if (BOXED[i] == type) {
                return PRIMITIVES[i];
            }
        }
        return null;
    }

    /**
     * The boxed class for a primitive, else the class itself.
     */
    public static Class objectTypeOf(ClassHolder holder) {
        Class type = holder.type;
        for (int i = 0; i < PRIMITIVES.length; i++) {
            if (PRIMITIVES[i] == type) {
                return BOXED[i];
            }
        }
        // Classes that are not primitive, wrappers included, come back unchanged, so objectTypeOf
        // of Integer.class is Integer.class.
        return type;
    }

    /**
     * The members a query found: a single member stands for itself.
     */
    public static List resolve(Member member) {
        return Collections.singletonList(member);
    }

    public static ClassHolder annotationClassOf(Annotation annotation) {
        return new ClassHolder(annotation.annotationType());
    }
}
