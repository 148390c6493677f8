/*
 * Resolved once at class load; callers must check for null before invoking it, and only
 * NoSuchMethodException is turned into null.
 */
package unnamed;

import java.lang.reflect.Method;

/** Throwable.addSuppressed looked up by reflection, or null where the runtime lacks it. */
public abstract class SuppressedMethod {
    public static final Method addSuppressedMethod;

    static {
        Method method;
        try {
            method = Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (NoSuchMethodException e) {
            method = null;
        }
        addSuppressedMethod = method;
    }
}
