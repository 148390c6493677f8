/*
 * An exception whose message is the text of a context; because it records no stack frames,
 * creating it costs little.
 */
package unnamed;

/** Attached to an unhandled coroutine failure to show the context it failed in. */
public final class CoroutineStackTrace extends RuntimeException {
    public CoroutineStackTrace(ArgumentSource context) {
        // String.valueOf turns a null context into the text null instead of throwing.
        super(String.valueOf(context));
    }

    // Only the context matters, so no stack is recorded.
    @Override
    public final synchronized Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
