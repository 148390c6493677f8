/*
 * Reflection helpers: a public-modifier test that respects the kind of member, and an
 * accessibility switch. The switch prefers AccessibleObject.trySetAccessible, but falls back to
 * setAccessible for good once trySetAccessible fails.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public abstract class ReflectionHelper {
    /**
     * Shared by all callers. Once cleared after a failure, every later call goes straight to
     * setAccessible.
     */
    public static volatile boolean trySetAccessibleEnabled = true;

    public static final boolean isPublicMember(Member member) {
        // Modifiers are masked to those legal for a method, constructor or field before PUBLIC is
        // tested; any other Member uses its raw modifiers.
        return Modifier.isPublic(member.getModifiers() & (member instanceof Method ? Modifier.methodModifiers() : member instanceof Constructor ? Modifier.constructorModifiers() : member instanceof Field ? Modifier.fieldModifiers() : member.getModifiers()));
    }

    public static final boolean trySetAccessible(Member member) {
        Object result = KindSingleton.UNIT;
        AccessibleObject object;
        // Members that are not an AccessibleObject, including null, end up returning false.
        if (member instanceof AccessibleObject) {
            object = (AccessibleObject) member;
        } else {
            object = null;
        }
        boolean accessible = false;
        if (object != null) {
            boolean granted;
            if (object.isAccessible()) {
                granted = true;
            } else if (!trySetAccessibleEnabled) {
                try {
                    // Success means setAccessible(true) returned without throwing. A thrown error
                    // is swallowed and yields false.
                    object.setAccessible(true);
                } catch (Throwable e) {
                    result = new FailureResult(e);
                }
                granted = !(result instanceof FailureResult);
            } else {
                Object attempt;
                try {
                    attempt = object.trySetAccessible();
                } catch (Throwable e) {
                    attempt = new FailureResult(e);
                }
                // trySetAccessible is unavailable: stop using it and fall back to setAccessible
                if (ResultUtils.exceptionOrNull(attempt) != null) {
                    trySetAccessibleEnabled = false;
                    try {
                        object.setAccessible(true);
                    } catch (Throwable e) {
                        result = new FailureResult(e);
                    }
                    attempt = !(result instanceof FailureResult);
                }
                // granted is the Boolean from trySetAccessible, or, after the fallback, whether
                // setAccessible(true) completed without throwing.
                granted = (Boolean) attempt;
            }
            if (granted) {
                accessible = true;
            }
        }
        return accessible;
    }
}
