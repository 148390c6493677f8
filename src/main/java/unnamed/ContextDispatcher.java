/*
 * Dispatcher base class that is also a context element under INTERCEPTOR_KEY. get and minusKey
 * accept either that key directly or a DelegatingWrapper whose own identity or source is this
 * element's key. For a wrapper, its transform decides whether this element counts as a match.
 * Subclasses supply dispatch. limitedParallelism validates its argument and wraps this dispatcher
 * in a LimitedDispatcher.
 */
package unnamed;

public abstract class ContextDispatcher extends AbstractContextElement implements ContextElement {
	/**
	 * Matches a key that is INTERCEPTOR_KEY or wraps it, and yields the element only when kind 1 finds a
	 * ContextDispatcher.
	 */
	public static final DelegatingWrapper KEY = new DelegatingWrapper(KindSingleton.INTERCEPTOR_KEY, new SelectorFunction((byte) 1));

	public ContextDispatcher() {
		super(KindSingleton.INTERCEPTOR_KEY);
	}

	@Override
	public final ContextElement get(Chain key) {
		// Acts as a null check: a null key throws NullPointerException before any matching.
		key.getClass();
		if (key instanceof DelegatingWrapper) {
			DelegatingWrapper wrapper = (DelegatingWrapper) key;
			Chain ownKey = this.key;
			// A wrapper that neither is this key nor wraps it cannot match this element.
			if (ownKey != wrapper && wrapper.source != ownKey) {
				return null;
			}
			// For KEY the transform is SelectorFunction kind 1, which returns this element because
			// it is a ContextDispatcher.
			ContextElement element = (ContextElement) wrapper.transform.invoke(this);
			if (element != null) {
				return element;
			}
		} else if (KindSingleton.INTERCEPTOR_KEY == key) {
			return this;
		}
		return null;
	}

	public abstract void dispatch(ArgumentSource context, Runnable block);

	@Override
	public final ArgumentSource minusKey(Chain key) {
		ArgumentSource remaining;
		key.getClass();
		if (key instanceof DelegatingWrapper) {
			DelegatingWrapper wrapper = (DelegatingWrapper) key;
			Chain ownKey = this.key;
			if (ownKey != wrapper && wrapper.source != ownKey) {
				return this;
			}
			// A non-null transform result means the key matched, so removing it leaves the empty
			// context.
			if (((ContextElement) wrapper.transform.invoke(this)) != null) {
				remaining = EmptyContext.INSTANCE;
			} else {
				remaining = this;
			}
			return remaining;
		} else if (KindSingleton.INTERCEPTOR_KEY == key) {
			return EmptyContext.INSTANCE;
		} else {
			return this;
		}
	}

	public boolean isDispatchNeeded(ArgumentSource context) {
		// Every dispatcher except UnconfinedDispatcher asks to be dispatched.
		return !(this instanceof UnconfinedDispatcher);
	}

	public ContextDispatcher limitedParallelism(int parallelism) {
		CommonUtils.checkParallelism(parallelism);
		// The new dispatcher wraps this one rather than replacing it.
		return new LimitedDispatcher(this, parallelism);
	}

	@Override
	public String toString() {
		// Yields the simple class name, '@', then the hex text from CoreUtils.identityHex.
		return getClass().getSimpleName() + '@' + CoreUtils.identityHex(this);
	}
}
