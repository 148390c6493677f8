package unnamed;

/** A global coroutine exception handler; handleCoroutineException consults each one. */
public final class PreHandlerJob {
}
