package unnamed;

public final class ResumedState extends HandledFailure {
    public static final long RESUMED_OFFSET;

    private volatile int _resumed$volatile;

    static {
        try {
            // Renaming _resumed$volatile makes this lookup fail during class initialization.
            RESUMED_OFFSET = UnsafeAccess.unsafe.objectFieldOffset(ResumedState.class.getDeclaredField("_resumed$volatile"));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public ResumedState(Throwable th, boolean z) {
        super(th, z);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
