package unnamed;

/**
 * EventLoop that reports a fixed thread given at construction.
 */
public final class ThreadHolder extends EventLoop {
	public final Thread thread;

	public ThreadHolder(Thread thread) {
		this.thread = thread;
	}

	@Override
	public final Thread getThread() {
		return this.thread;
	}
}
