/*
 * cause is stored both in a field and as the standard cause, so getCause returns it too; the
 * message embeds the toString of the dispatcher and of the context.
 */
package unnamed;

/** A dispatcher failed to take a task; cause is its own exception. */
public final class TaskAbortException extends RuntimeException {
    public final Throwable cause;

    public TaskAbortException(Throwable cause, ContextDispatcher dispatcher, ArgumentSource context) {
        super("Coroutine dispatcher " + dispatcher + " threw an exception, context = " + context, cause);
        this.cause = cause;
    }
}
