package unnamed;

/** A dispatcher that is also an executor. */
public abstract class CoroutineDispatcherBase extends ContextDispatcher {
}
