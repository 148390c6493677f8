package unnamed;

public final class QueueDrainer implements Runnable {
	public final LimitedDispatcher owner;
	public Runnable current;

	public QueueDrainer(LimitedDispatcher limitedDispatcher, Runnable runnable) {
		this.owner = limitedDispatcher;
		this.current = runnable;
	}

	@Override
	public final void run() {
		try {
			int i = 0;
			while (true) {
				try {
					// A failing task is reported, and the drain continues with the next one.
					this.current.run();
				} catch (Throwable th) {
					CommonUtils.handleCoroutineException(EmptyContext.INSTANCE, th);
				}
				Runnable runnable = this.owner.takeTask();
				// An empty queue ends this worker.
				if (runnable == null) {
					return;
				}
				this.current = runnable;
				i++;
				// After 16 tasks, yield to the underlying dispatcher when it wants to dispatch.
				if (i >= 16) {
					LimitedDispatcher limitedDispatcher = this.owner;
					ContextDispatcher base = limitedDispatcher.dispatcher;
					boolean needed;
					try {
						needed = base.isDispatchNeeded(limitedDispatcher);
					} catch (Throwable th) {
						throw new TaskAbortException(th, base, limitedDispatcher);
					}
					if (needed) {
						LimitedDispatcher limitedDispatcher2 = this.owner;
						// Re-dispatches itself so other work can run on the underlying dispatcher.
						// current already holds the next task.
						CoreUtils.dispatchSafely(limitedDispatcher2.dispatcher, limitedDispatcher2, this);
						return;
					}
				}
			}
		} catch (Throwable th) {
			// If the loop itself throws, the worker count is decremented under the lock before
			// rethrowing.
			LimitedDispatcher limitedDispatcher = this.owner;
			synchronized (limitedDispatcher.lock) {
				LimitedDispatcher.workersUpdater.decrementAndGet(limitedDispatcher);
			}
			throw sneakyRethrow(th);
		}
	}

	private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
