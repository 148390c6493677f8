/*
 * Thin wrappers over HookLog.write under one tag: log joins its parts at debug level, the warn
 * methods write at warn level, and every other method builds its message by concatenation and
 * writes it at error level, never with a throwable.
 */
package unnamed;

import android.util.Log;

/**
 * Reports broken usage rules through HookLog under TAG, instead of throwing; the caller then
 * returns its fallback.
 */
public abstract class DebugLogger {
    public static final String TAG = "DebugLogger";

    public static void log(String... parts) {
        // String.join with an empty delimiter concatenates the parts, so log("a", "b") writes ab
        // and a null part appears as null.
        HookLog.write(Log.DEBUG, TAG, String.join("", parts), null);
    }

    public static void logWith(Object value, String message) {
        // The value goes after the message, so logWith(5, "count ") writes count 5.
        log(message + value);
    }

    public static void warn(String message) {
        HookLog.write(Log.WARN, TAG, message, null);
    }

    public static void warnConcat(String prefix, Object value, String suffix) {
        warn(prefix + value + suffix);
    }

    public static void error(String message) {
        HookLog.write(Log.ERROR, TAG, message, null);
    }

    public static void logError(String message) {
        error(message);
    }

    public static void reportError(String message) {
        error(message);
    }

    public static void illegalState(String message) {
        error(message);
    }

    public static void stateError(String message) {
        error(message);
    }

    public static void scopeError(Object value, String message) {
        error(message + value);
    }

    public static void warnNullArguments(Class type, String message) {
        error(message + type);
    }

    public static void reportAccessFailure(String prefix, Object value, String suffix) {
        error(prefix + value + suffix);
    }
}
