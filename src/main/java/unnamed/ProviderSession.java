package unnamed;

/**
 * Adds nothing to Serializer; configuration and context pass straight through.
 */
public final class ProviderSession extends Serializer {
   public ProviderSession(FormatConfig configuration, SchedulerContext context) {
      super(configuration, context);
   }
}
