/*
 * Reads outcomes in which a FailureResult wraps an exception; the three getters are aliases of one
 * check.
 */
package unnamed;

/**
 * Readers of an outcome that is either a value or a FailureResult.
 */
public abstract class ResultUtils {

    public static Throwable exceptionOrNull(Object result) {
        return result instanceof FailureResult ? ((FailureResult) result).exception : null;
    }

    public static Throwable failureOf(Object result) {
        return exceptionOrNull(result);
    }

    public static Throwable exceptionOf(Object result) {
        return exceptionOrNull(result);
    }

    /**
     * Any other value, null included, returns normally.
     */
    public static void throwOnFailure(Object result) {
        if (result instanceof FailureResult) {
            throw ResultUtils.<RuntimeException>sneakyThrow(((FailureResult) result).exception);
        }
    }

    // Rethrows a checked exception unchanged, as the original language does.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic casts are erased, so this cast checks nothing and the original throwable,
        // checked or not, leaves unchanged. The RuntimeException return type lets callers write
        // throw.
        throw (T) thrown;
    }
}
