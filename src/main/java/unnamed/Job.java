/*
 * Defines the cancellable job contract: activity check, cancellation, cause lookup and completion
 * handlers.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/** A cancellable piece of work in a context, under the key KindSingleton.JOB_KEY. */
public interface Job extends ContextElement {
    boolean isActive();

    void cancel(CancellationException cause);

    CancellationException getCancellationException();

    /** Runs node once the job completes, or as soon as it starts cancelling if onCancelling. */
    DisposableHandle invokeOnCompletion(boolean onCancelling, JobNodeBase node);
}
