/*
 * Concrete Json that only forwards to the Json constructor.
 */
package unnamed;

/**
 * Adds nothing to Json; configuration and context pass straight through.
 */
public final class JsonImpl extends Json {
   public JsonImpl(FormatConfig configuration, SerializersModule context) {
      super(configuration, context);
   }
}
