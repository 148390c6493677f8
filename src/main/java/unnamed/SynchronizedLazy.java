/*
 * Thread-safe lazy holder. getValue reads the volatile value without locking once it is set. Only
 * the first caller to find UNINITIALIZED under the lock runs the initializer.
 */
package unnamed;

import java.io.Serializable;

/**
 * Lazy value guarded by double-checked locking, with UNINITIALIZED marking "not yet computed". The
 * initializer runs at most once, then is dropped.
 */
public final class SynchronizedLazy implements ValueProvider, Serializable {
    public NullaryFunction initializer;
    public final Object lock;
    public volatile Object value;

    public SynchronizedLazy(NullaryFunction initializer) {
        this.initializer = initializer;
        this.value = KindSingleton.UNINITIALIZED;
        // Locks on the instance itself, so outside code that synchronizes on this object contends
        // with initialization.
        this.lock = this;
    }

    @Override
    public final Object getValue() {
        Object result;
        Object current = this.value;
        KindSingleton unset = KindSingleton.UNINITIALIZED;
        if (current != unset) {
            return current;
        }
        synchronized (this.lock) {
            result = this.value;
            // Checked again under the lock, so a thread that lost the race returns the value
            // another thread stored. Clearing initializer afterwards releases whatever it
            // references.
            if (result == unset) {
                NullaryFunction provider = this.initializer;
                provider.getClass();
                result = provider.nextSeed();
                this.value = result;
                this.initializer = null;
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        // Prints the value only when it is already computed, so toString never triggers the
        // initializer.
        if (this.value != KindSingleton.UNINITIALIZED) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
