/*
 * Exposes one shared INSTANCE of this CoreUtils subclass and adds no members.
 */
package unnamed;

public final class DefaultDispatcher extends CoreUtils {
   public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();
}
