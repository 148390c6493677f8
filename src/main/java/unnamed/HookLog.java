package unnamed;

import android.util.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The module log: each message goes to the Android log under its tag (DEFAULT_TAG when none is
 * given). Nothing records messages in entries, so the host process keeps no log in memory. The int
 * last argument of a call is the mask of its defaulted arguments and changes nothing.
 */
public abstract class HookLog {
    public static final String DEFAULT_TAG = "YukiHookAPI";
    public static final List entries = Collections.synchronizedList(new ArrayList());

    public static void write(int priority, String tag, String message, Throwable error) {
        Log.println(priority, tag, error == null ? message : message + '\n' + Log.getStackTraceString(error));
    }

    public static void log(String message, Throwable error, int mask) {
        write(Log.INFO, DEFAULT_TAG, message, error);
    }

    public static void log(String message, Throwable error, String tag, int mask) {
        write(Log.INFO, tag, message, error);
    }

    public static void warn(String message, Throwable error, int mask) {
        write(Log.WARN, DEFAULT_TAG, message, error);
    }

    public static void error(String message, Throwable error, int mask) {
        write(Log.ERROR, DEFAULT_TAG, message, error);
    }

    public static void error(String message, Throwable error, String tag) {
        write(Log.ERROR, tag, message, error);
    }

    public static void logError(String message, Throwable error, int mask) {
        error(message, error, mask);
    }

    public static void logError(String message, Throwable error, String tag) {
        error(message, error, tag);
    }

    public static void logErrorDefault(String message, Throwable error, int mask) {
        error(message, error, mask);
    }
}
