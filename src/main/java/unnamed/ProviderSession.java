package unnamed;

/**
 * Adds nothing to Serializer; owner and context pass straight through.
 */
public final class ProviderSession extends Serializer {
   public ProviderSession(FormatConfig owner, SchedulerContext context) {
      super(owner, context);
   }
}
