package unnamed;

import java.io.Serializable;

/**
 * Lazy value guarded by double-checked locking, with kindFive marking "not yet computed". The
 * initializer runs at most once, then is dropped.
 */
public final class SynchronizedLazy implements ValueProvider, Serializable {
    public SeedProvider initializer;
    public final Object lock;
    public volatile Object value;

    public SynchronizedLazy(SeedProvider initializer) {
        this.initializer = initializer;
        this.value = Dispatcher2.kindFive;
        this.lock = this;
    }

    @Override
    public final Object getValue() {
        Object result;
        Object current = this.value;
        Dispatcher2 unset = Dispatcher2.kindFive;
        if (current != unset) {
            return current;
        }
        synchronized (this.lock) {
            result = this.value;
            // Checked again under the lock, since another thread may have filled it meanwhile.
            if (result == unset) {
                SeedProvider provider = this.initializer;
                provider.getClass();
                // If nextSeed throws, value stays unset and the next call retries.
                result = provider.nextSeed();
                this.value = result;
                this.initializer = null;
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        // Never triggers initialisation itself.
        if (this.value != Dispatcher2.kindFive) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
