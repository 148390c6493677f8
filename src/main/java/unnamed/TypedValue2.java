package unnamed;

/** A context element that sets thread state while a coroutine runs on the thread. */
public interface TypedValue2 extends ContextElement {
}
