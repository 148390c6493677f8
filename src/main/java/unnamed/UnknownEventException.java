package unnamed;

/**
 * Thrown by a switch over an enum that meets a value it does not know.
 */
public final class UnknownEventException extends RuntimeException {
}
