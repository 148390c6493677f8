package unnamed;

/**
 * A value that cannot be written as JSON; the message is followed by a hint.
 */
public final class ra extends IllegalArgumentException {
    public ra(String message, String hint) {
        super(message + "\n" + hint);
    }
}
