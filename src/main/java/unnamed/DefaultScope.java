/*
 * Shared singleton of the CoreUtils subclass, adding no members of its own.
 */
package unnamed;

public final class DefaultScope extends CoreUtils {
    public static final DefaultScope INSTANCE = new DefaultScope();
}
