/*
 * A HandledFailure that marks a cancellation. CancellableTask stores it as its state, and its
 * exception is the cause that cancel handlers receive.
 */
package unnamed;

public final class CancelledContinuation extends HandledFailure {
    public static final long RESUMED_OFFSET;

    private volatile int _resumed$volatile;

    static {
        try {
            // Renaming _resumed$volatile makes this lookup fail during class initialization.
            RESUMED_OFFSET = UnsafeAccess.unsafe.objectFieldOffset(CancelledContinuation.class.getDeclaredField("_resumed$volatile"));
        } catch (Throwable throwable) {
            // sneakyThrow rethrows the lookup failure unchanged instead of wrapping it in
            // ExceptionInInitializerError.
            throw sneakyThrow(throwable);
        }
    }

    public CancelledContinuation(Throwable exception, boolean wasHandled) {
        super(exception, wasHandled);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
