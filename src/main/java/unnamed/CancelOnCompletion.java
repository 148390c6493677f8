package unnamed;

import java.util.concurrent.CancellationException;

import sun.misc.Unsafe;

public final class CancelOnCompletion extends ja {
	public final Resumable target;

	public CancelOnCompletion(Resumable target) {
		this.target = target;
	}

	@Override
	public final void n(Throwable cause) {
		CancellationException exception = l().getCancellationException();
		Resumable continuation = this.target;
		// Only a pending continuation goes through the reusable slot. Otherwise it is resumed with
		// the exception at once.
		if (continuation.isPending()) {
			ResumableDispatchTask task = (ResumableDispatchTask) continuation.task;
			long j;
			Object obj;
			// Hand the cancellation to a claimed reusable task, or release it and cancel directly.
			loop:
			while (true) {
				j = ResumableDispatchTask.REUSABLE_OFFSET;
				obj = UnsafeAccess.unsafe.getObjectVolatile(task, j);
				ProfileInstallCallback claimed = CoreUtils.reusableClaimed;
				// When the slot is claimed, the exception is stored in it for the claimant. The
				// swap retries while the claim is still there.
				if (ObjectUtils.areEqual(obj, claimed)) {
					do {
						if (UnsafeAccess.unsafe.compareAndSwapObject(task, ResumableDispatchTask.REUSABLE_OFFSET, claimed, exception)) {
							return;
						}
					} while (UnsafeAccess.unsafe.getObjectVolatile(task, j) == claimed);
				} else if (obj instanceof Throwable) {
					return;
				} else {
					// Any other value is cleared to null, and then the continuation is cancelled
					// directly below.
					do {
						if (UnsafeAccess.unsafe.compareAndSwapObject(task, ResumableDispatchTask.REUSABLE_OFFSET, obj, null)) {
							break loop;
						}
					} while (UnsafeAccess.unsafe.getObjectVolatile(task, j) == obj);
				}
			}
		}
		continuation.resumeWithException(exception);
		if (!continuation.isPending()) {
			continuation.dispatch();
		}
	}
}
