/*
 * Singleton marker continuation: reading its context or resuming it throws IllegalStateException,
 * so a finished continuation cannot be used again without the error showing.
 */
package unnamed;

/** Stands in the intercepted slot of a continuation that has completed. */
public final class Unset implements Continuation {
    public static final Unset INSTANCE = new Unset();

    @Override
    public final ArgumentSource getContext() {
        throw new IllegalStateException("This continuation is already complete");
    }

    @Override
    public final void resumeWith(Object result) {
        throw new IllegalStateException("This continuation is already complete");
    }

    @Override
    public final String toString() {
        return "This continuation is already complete";
    }
}
