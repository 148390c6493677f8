/*
 * Abstract subclass that adds only the constant defaultValue, 0, and a no-argument constructor.
 */
package unnamed;

/**
 * Declares no behaviour beyond ContextDispatcher.
 */
public abstract class UnconfinedDispatcher extends ContextDispatcher {
   public static final int defaultValue = 0;

   public UnconfinedDispatcher() {
   }
}
