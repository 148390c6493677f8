package unnamed;

/**
 * Declares no behaviour beyond ContextDispatcher.
 */
public abstract class DispatcherBase2 extends ContextDispatcher {
   public static final int defaultValue = 0;

   public DispatcherBase2() {
   }
}
