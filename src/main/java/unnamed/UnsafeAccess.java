/*
 * Reads the JVM's single sun.misc.Unsafe once, when the class initializes, through reflection on
 * its private theUnsafe field.
 */
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public abstract class UnsafeAccess {
    public static final Unsafe unsafe;

    static {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            unsafe = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            // If reflection fails, class initialization fails, and every later use of UnsafeAccess
            // throws NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }
}
