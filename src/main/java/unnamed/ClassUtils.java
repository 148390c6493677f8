/*
 * Reflection helpers that wrap a class in a ClassHolder and name a lambda by its first generic
 * interface, falling back to its runtime class name when it implements none.
 */
package unnamed;

import java.lang.reflect.Type;

public final class ClassUtils {
    /** The shared reflection factory that references ask for. */
    public static final ClassUtils instance = new ClassUtils();

    public static ClassHolder of(Class type) {
        return new ClassHolder(type);
    }

    /**
     * Shows a lambda as the function interface it implements, e.g. "unnamed.BinaryFunction".
     */
    public static String renderLambda(Object lambda) {
        Type[] interfaces = lambda.getClass().getGenericInterfaces();
        return interfaces.length == 0 ? lambda.getClass().getName() : interfaces[0].getTypeName();
    }
}
