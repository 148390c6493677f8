/*
 * Implemented by BaseContinuation, whose chain forwards to create.
 */
package unnamed;

/** A suspend block that builds its own first continuation for a receiver and a completion. */
public interface ChainedOperator {
    Continuation chain(Object receiver, Continuation completion);
}
