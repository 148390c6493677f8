package unnamed;

/** Argument checks that fail with IllegalArgumentException. */
public abstract class ErrorReporter {
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
