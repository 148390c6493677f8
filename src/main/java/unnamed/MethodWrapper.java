/*
 * Keeps the Method typed next to the Member that MemberAccessor reads, so callers can reach it
 * without a cast.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodWrapper extends MemberAccessor {
    public final Method method;

    public MethodWrapper(Method method) {
        super(method);
        this.method = method;
    }
}
