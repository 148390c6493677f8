/*
 * Job node that runs when cancelling starts and passes the completion cause to its handler at most
 * once. An int flag, flipped from 0 to 1 by compare-and-swap at an offset resolved once at class
 * load, guards the call.
 */
package unnamed;

public final class InvokeOnce extends JobNodeBase {
	public static final long invokedOffset;
	private volatile int _invoked$volatile;
	public final UnaryFunction handler;

	static {
		try {
			// A reflection failure here is rethrown unchecked, so the class fails to initialize.
			invokedOffset = UnsafeAccess.unsafe.objectFieldOffset(InvokeOnce.class.getDeclaredField("_invoked$volatile"));
		} catch (Throwable t) {
			throw sneakyRethrow(t);
		}
	}

	public InvokeOnce(UnaryFunction failureHandler) {
		this.handler = failureHandler;
	}

	@Override
	public final boolean isOnCancelling() {
		return true;
	}

	@Override
	public final void onCompletion(Throwable cause) {
		// Only the first call reaches the handler.
		if (UnsafeAccess.unsafe.compareAndSwapInt(this, invokedOffset, 0, 1)) {
			this.handler.invoke(cause);
		}
	}

	/**
	 * The generic cast lets a checked Throwable be thrown without declaring it; this never returns
	 * normally.
	 */
	private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
