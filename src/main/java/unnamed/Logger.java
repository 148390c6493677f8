/*
 * A one-method sink for warnings that carry a throwable.
 */
package unnamed;

public interface Logger {
    void warn(String message, Throwable throwable);
}
