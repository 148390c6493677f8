/*
 * An Error carrying a message and an optional cause.
 */
package unnamed;

/**
 * Extends Error, so catch (Exception) blocks do not stop it.
 */
public final class InternalFailureError extends Error {
    public InternalFailureError(String message) {
        super(message);
    }

    public InternalFailureError(String message, Throwable cause) {
        super(message, cause);
    }
}
