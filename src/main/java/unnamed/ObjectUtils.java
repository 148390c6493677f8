/*
 * Provides null-safe equality, with several names delegating to one check, plus helpers that trim
 * a throwable's stack trace and unpack saved reload state.
 */
package unnamed;

import java.util.Arrays;

/**
 * Null-safe equality and small runtime checks.
 */
public abstract class ObjectUtils {

    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal, and a null first argument never reaches equals, so null paired with
        // non-null is false in either order.
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean isEqual(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean safeEquals(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean typeMatches(Class actual, Class expected) {
        // Class does not override equals, so this holds only when both are the same class object
        // or both are null.
        return areEqual(actual, expected);
    }

    /**
     * Drops the stack frames up to and including the last one of className, so the trace starts at
     * the caller.
     */
    public static Throwable cleanStackTrace(Throwable throwable, String className) {
        StackTraceElement[] trace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            // last keeps being overwritten, so it ends at the final matching frame. For example,
            // classes [A, X, B, X, C] with X give last 3 and a trace of just [C].
            if (className.equals(trace[i].getClassName())) {
                last = i;
            }
        }
        // With no match, last stays -1 and the whole trace is kept. The throwable is changed in
        // place and also returned.
        throwable.setStackTrace(Arrays.copyOfRange(trace, last + 1, trace.length));
        return throwable;
    }

    // The undispatched coroutine whose thread state a resume must save: none, as nothing here
    // starts one undispatched.
    public static Object updateUndispatchedCompletion(Object continuation, Object context) {
        return null;
    }

    // A hot reload's state is {version, data, null}; the data is checked where it is restored.
    public static SavedState parseSavedState(Object state) {
        Object[] parts = state instanceof Object[] ? (Object[]) state : null;
        // Anything but a three-element array, such as null or a two-element array, yields a
        // SavedState holding null.
        return new SavedState(parts != null && parts.length == 3 ? parts[1] : null);
    }
}
