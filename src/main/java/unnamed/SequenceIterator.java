/*
 * Implements the iterator side of a suspending sequence as a state machine over a byte state.
 * hasNext and next read the state: 1 defers to a delegated iterator, 2 and 3 mean a value is
 * ready, 4 means done, and 5 means failed. When more values are needed, hasNext sets state 5 and
 * resumes the stored continuation. The resumed body either yields again or completes through
 * resumeWith, which sets state 4. yieldAllFrom installs a delegated iterator and suspends the
 * body.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SequenceIterator implements Iterator, Continuation {

    public byte state;

    public Object nextValue;

    public Iterator iterator;

    public Continuation continuation;

    @Override
    public final ArgumentSource getContext() {
        return EmptyContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object result) {
        ResultUtils.throwOnFailure(result);
        // The body's completion first rethrows any failure result and then marks the iterator
        // done.
        state = 4;
    }

    public final RuntimeException failure() {
        byte state = this.state;
        // State 4 maps to NoSuchElementException, state 5 to "has failed", and any other state to
        // an unexpected-state error.
        if (state != 4) {
            return state != 5 ? new IllegalStateException("Unexpected state of the iterator: " + this.state) : new IllegalStateException("Iterator has failed.");
        }
        return new NoSuchElementException();
    }

    public final boolean hasNext() {
        while (true) {
            byte current = state;
            if (current != 0) {
                if (current != 1) {
                    if (current == 2 || current == 3) {
                        return true;
                    }
                    if (current == 4) {
                        return false;
                    }
                    throw failure();
                }
                if (iterator.hasNext()) {
                    state = 2;
                    return true;
                }
                // The delegated iterator is exhausted, so it is dropped and control falls through
                // to resume the body.
                iterator = null;
            }
            // The state stays 5 while the body runs; a new yield or completion replaces it before
            // the loop reads it again.
            state = 5;
            Continuation continuation = this.continuation;
            this.continuation = null;
            continuation.resumeWith(KindSingleton.UNIT);
        }
    }

    public final Object next() {
        byte current = state;
        if (current == 0 || current == 1) {
            if (hasNext()) {
                // hasNext has moved the state to 2 or 3, so the recursive call returns that value.
                return next();
            }
            throw new NoSuchElementException();
        }
        if (current == 2) {
            // Returning to state 1 makes the next hasNext ask the delegated iterator again.
            state = 1;
            return iterator.next();
        }
        if (current != 3) {
            throw failure();
        }
        state = 0;
        Object value = nextValue;
        nextValue = null;
        return value;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final Object yieldAllFrom(Iterator iterator, Continuation continuation) {
        // An empty iterator returns UNIT at once, so the body continues without suspending.
        if (!iterator.hasNext()) {
            return KindSingleton.UNIT;
        }
        this.iterator = iterator;
        state = 2;
        this.continuation = continuation;
        // Suspends the body; hasNext resumes it after the delegated iterator runs out.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
