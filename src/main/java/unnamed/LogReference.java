/*
 * Forwards log calls unchanged to the XposedInterface it holds.
 */
package unnamed;

import io.github.libxposed.api.XposedInterface;

/** Reference to the framework's log(priority, tag, msg, throwable) on the module. */
public final class LogReference {
    public final XposedInterface receiver;

    public LogReference(int arity, Class owner, Object receiver, String name, String signature) {
        // Only receiver is kept; the other arguments are ignored, and a receiver that is not an
        // XposedInterface throws ClassCastException.
        this.receiver = (XposedInterface) receiver;
    }

    public final void log(int priority, String tag, String msg, Throwable throwable) {
        receiver.log(priority, tag, msg, throwable);
    }
}
