/*
 * Unchecked exception offering the four standard RuntimeException constructors, each passing its
 * arguments unchanged to the superclass.
 */
package unnamed;

public final class CustomRuntimeException extends RuntimeException {
    public CustomRuntimeException() {
    }

    public CustomRuntimeException(String message) {
        super(message);
    }

    public CustomRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public CustomRuntimeException(Throwable cause) {
        super(cause);
    }
}
