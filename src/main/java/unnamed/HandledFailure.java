/*
 * Carries a failure cause plus a volatile handled flag stored as 1 or 0, whose field offset is
 * looked up once for Unsafe access.
 */
package unnamed;

public class HandledFailure {
    public static final long handledOffset;

    public final Throwable exception;
    private volatile int _handled$volatile;

    public HandledFailure(Throwable exception, boolean wasHandled) {
        this.exception = exception;
        this._handled$volatile = wasHandled ? 1 : 0;
    }


    @Override
    public final String toString() {
        return getClass().getSimpleName() + '[' + this.exception + ']';
    }

    static {
        try {
            // The name string must match the declared field; otherwise class initialization fails
            // with the rethrown NoSuchFieldException.
            handledOffset = UnsafeAccess.unsafe.objectFieldOffset(HandledFailure.class.getDeclaredField("_handled$volatile"));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
