/*
 * Continuation base that keeps its context and caches an intercepted continuation in a transient
 * field. releaseIntercepted tears that cache down. It detaches any cancellable task held by the
 * dispatched continuation, then sets the field to the Unset marker.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class InterceptedContinuation extends BaseContinuation {
    public transient Continuation intercepted;
    public final ArgumentSource context;

    public InterceptedContinuation(Continuation completion, ArgumentSource context) {
        super(completion);
        this.context = context;
    }

    @Override
    public final ArgumentSource getContext() {
        ArgumentSource context = this.context;
        // getClass() throws a NullPointerException at once if the context is null.
        context.getClass();
        return context;
    }

    @Override
    public final void releaseIntercepted() {
        Continuation intercepted = this.intercepted;
        // There is nothing to release when no continuation was intercepted or when it is this
        // object itself; the field is still reset below.
        if (intercepted != null && intercepted != this) {
            ArgumentSource context = this.context;
            context.getClass();
            // The context must hold an element under INTERCEPTOR_KEY, or getClass() below throws
            // NullPointerException. The element must be a ContextDispatcher, and intercepted must
            // be a DispatchedContinuation, or the casts fail.
            ContextElement element = context.get(KindSingleton.INTERCEPTOR_KEY);
            element.getClass();
            ContextDispatcher dispatcher = (ContextDispatcher) element;
            DispatchedContinuation task = (DispatchedContinuation) intercepted;
            Unsafe unsafe;
            long offset;
            // Wait until the task's state slot is no longer claimed
            do {
                unsafe = UnsafeAccess.unsafe;
                offset = DispatchedContinuation.REUSABLE_OFFSET;
            } while (unsafe.getObjectVolatile(task, offset) == CoreUtils.reusableClaimed);
            Object state = unsafe.getObjectVolatile(task, offset);
            CancellableTask cancellable;
            if (state instanceof CancellableTask) {
                cancellable = (CancellableTask) state;
            } else {
                cancellable = null;
            }
            if (cancellable != null) {
                cancellable.detachChild();
            }
        }
        this.intercepted = Unset.INSTANCE;
    }
}
