package unnamed;

/**
 * Extends Error, so catch (Exception) blocks do not stop it.
 */
public final class HookError extends Error {
    public HookError(String message) {
        super(message);
    }

    public HookError(String message, Throwable cause) {
        super(message, cause);
    }
}
