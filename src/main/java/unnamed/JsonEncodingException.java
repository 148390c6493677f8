/*
 * A JSON encoding failure whose message holds the text, a newline, then the hint.
 */
package unnamed;

/**
 * A value that cannot be written as JSON; the message is followed by a hint.
 */
public final class JsonEncodingException extends IllegalArgumentException {
    public JsonEncodingException(String message, String hint) {
        super(message + "\n" + hint);
    }
}
