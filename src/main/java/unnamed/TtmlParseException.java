/*
 * Checked exception holding a message and an optional cause, so callers must catch it or declare
 * it.
 */
package unnamed;

/**
 * 钩子操作异常
 *
 * @param message 异常描述信息（含失败原因）
 * @param cause   原始异常（可为 null）
 */
public final class TtmlParseException extends Exception {
    /**
     * Message and optional cause are passed unchanged to Exception; cause may be null.
     */
    public TtmlParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
