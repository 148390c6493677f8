/*
 * Cancels a pending CancellableTask with its job's cancellation exception once the job starts
 * cancelling. When the target is pending, its DispatchedContinuation's reusable slot is updated by
 * compare-and-swap first. A slot holding the claimed marker receives the exception and nothing
 * more is done. A slot already holding a Throwable means nothing more is done. Any other slot
 * value is cleared to null, and the task is then resumed with the exception here.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import sun.misc.Unsafe;

public final class CancelOnCompletion extends JobNodeBase {
	public final CancellableTask target;

	public CancelOnCompletion(CancellableTask target) {
		this.target = target;
	}

	// Runs as soon as the job starts cancelling, so a suspended wait is woken at once.
	@Override
	public final boolean isOnCancelling() {
		return true;
	}

	@Override
	public final void onCompletion(Throwable cause) {
		CancellationException exception = getJob().getCancellationException();
		CancellableTask continuation = this.target;
		if (continuation.isPending()) {
			// A pending target is assumed to wrap a DispatchedContinuation; any other task type
			// fails this cast.
			DispatchedContinuation task = (DispatchedContinuation) continuation.task;
			long offset;
			Object state;
			// Hand the cancellation to a claimed reusable task, or release it and cancel directly.
			loop:
			while (true) {
				offset = DispatchedContinuation.REUSABLE_OFFSET;
				state = UnsafeAccess.unsafe.getObjectVolatile(task, offset);
				ProfileInstallCallback claimed = CoreUtils.reusableClaimed;
				if (ObjectUtils.areEqual(state, claimed)) {
					do {
						// The exception replaces the claimed marker, so the task is not resumed
						// here.
						if (UnsafeAccess.unsafe.compareAndSwapObject(task, DispatchedContinuation.REUSABLE_OFFSET, claimed, exception)) {
							return;
						}
					} while (UnsafeAccess.unsafe.getObjectVolatile(task, offset) == claimed);
				} else if (state instanceof Throwable) {
					// A Throwable is already stored in the slot, so there is nothing more to do.
					return;
				} else {
					do {
						// Clearing the slot releases it; breaking out lets the direct resume below
						// run.
						if (UnsafeAccess.unsafe.compareAndSwapObject(task, DispatchedContinuation.REUSABLE_OFFSET, state, null)) {
							break loop;
						}
					} while (UnsafeAccess.unsafe.getObjectVolatile(task, offset) == state);
				}
			}
		}
		continuation.resumeWithException(exception);
		// Only a task that has left the pending state is detached.
		if (!continuation.isPending()) {
			continuation.detachChild();
		}
	}
}
