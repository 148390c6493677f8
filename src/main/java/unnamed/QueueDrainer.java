package unnamed;

/**
 * Worker loop for a LimitedDispatcher. It runs its current task, then keeps taking tasks from the
 * owner until none remain. Once 16 or more tasks have run, it may hand itself back to the base
 * dispatcher to yield. If anything escapes the loop, the owner's worker count is decremented under
 * its lock before the error is rethrown.
 */
public final class QueueDrainer implements Runnable {
	public final LimitedDispatcher owner;
	public Runnable current;

	public QueueDrainer(LimitedDispatcher owner, Runnable task) {
		this.owner = owner;
		this.current = task;
	}

	@Override
	public final void run() {
		try {
			int tasksRun = 0;
			while (true) {
				try {
					this.current.run();
				} catch (Throwable error) {
					// A failing task is reported and the loop goes on, so one failure does not
					// stop the drainer.
					CommonUtils.handleCoroutineException(EmptyContext.INSTANCE, error);
				}
				Runnable next = this.owner.takeTask();
				// An empty queue ends this worker.
				if (next == null) {
					return;
				}
				this.current = next;
				// Never reset, so once it reaches 16 the yield check runs before every later task.
				tasksRun++;
				// After 16 tasks, yield to the underlying dispatcher when it wants to dispatch.
				if (tasksRun >= 16) {
					LimitedDispatcher owner = this.owner;
					ContextDispatcher base = owner.dispatcher;
					boolean needed;
					try {
						needed = base.isDispatchNeeded(owner);
					} catch (Throwable error) {
						throw new TaskAbortException(error, base, owner);
					}
					if (needed) {
						LimitedDispatcher target = this.owner;
						// This drainer is re-dispatched with current already set to the next task,
						// so that task runs on the next turn.
						CoreUtils.dispatchSafely(target.dispatcher, target, this);
						return;
					}
				}
			}
		} catch (Throwable error) {
			LimitedDispatcher owner = this.owner;
			synchronized (owner.lock) {
				// Releases this worker's slot so the owner can start another.
				LimitedDispatcher.workersUpdater.decrementAndGet(owner);
			}
			throw sneakyRethrow(error);
		}
	}

	private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
