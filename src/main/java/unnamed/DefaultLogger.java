/*
 * warn writes under the fixed tag CommonUtils, passing the given throwable, whatever the kind.
 */
package unnamed;

import android.util.Log;

/** Kind 11 writes the warnings of CommonUtils.logError to the Android log. */
public final class DefaultLogger implements Logger {
    public final byte kind;

    public DefaultLogger(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void warn(String message, Throwable throwable) {
        Log.w("CommonUtils", message, throwable);
    }
}
