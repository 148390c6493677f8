/*
 * Produces a lazy chain. The sequence's source supplies the first element, the config function
 * maps each element to the next, and the chain stops at the first null. hasNext and next compute
 * on demand, and state records whether a value is ready, consumed or exhausted, so hasNext can be
 * called repeatedly without advancing.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Read-only iterator that takes a seed and then derives each next element from the previous one
 * until null is produced.
 */
public final class GeneratorIterator implements Iterator {
    public int state;
    public Object nextValue;
    public final IterableWrapper sequence;

    public GeneratorIterator(IterableWrapper sequence) {
        this.sequence = sequence;
        // -2 means the seed has not been requested yet
        this.state = -2;
    }

    public final void computeNext() {
        Object next;
        if (this.state == -2) {
            next = ((NullaryFunction) this.sequence.source).nextSeed();
        } else {
            UnaryFunction transformer = (UnaryFunction) this.sequence.config;
            Object previous = this.nextValue;
            previous.getClass();
            next = transformer.invoke(previous);
        }
        this.nextValue = next;
        // 1 means nextValue holds an element ready for next; 0 means the chain has ended, and it
        // stays ended.
        this.state = next == null ? 0 : 1;
    }

    @Override
    public final boolean hasNext() {
        if (this.state < 0) {
            computeNext();
        }
        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (this.state < 0) {
            computeNext();
        }
        if (this.state == 0) {
            throw new NoSuchElementException();
        }
        Object result = this.nextValue;
        result.getClass();
        // -1 marks the value as consumed, so the following call derives the next element from it.
        this.state = -1;
        return result;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
