/*
 * Finds declared constructors whose parameter count equals a query number, and logs a miss unless
 * the holder is silent.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/** Runs constructor queries. */
public final class MemberResolution {
    private MemberResolution() {
    }

    /**
     * query.flags is compared against the parameter count. With flags 2, only the two-parameter
     * constructors are wrapped, in the order getDeclaredConstructors returns them. An empty list
     * means there was no match.
     */
    public static List findConstructors(ProfileInstallCallback scope, ConstructorQuery query, MemberHolder configuration) {
        ArrayList found = new ArrayList();
        // getDeclaredConstructors covers private constructors of this class only, not those of any
        // superclass.
        for (Constructor constructor : configuration.type.getDeclaredConstructors()) {
            if (constructor.getParameterCount() == query.flags) found.add(new MemberWrapper(constructor));
        }
        return found;
    }

    // A silent scope reports nothing.
    public static void reportNotFound(ProfileInstallCallback scope, ConstructorQuery query, MemberHolder configuration) {
        if (!configuration.silent) {
            DebugLogger.error("No constructor with " + query.flags + " parameters found in " + configuration.type);
        }
    }
}
