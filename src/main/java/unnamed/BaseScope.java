/*
 * Holds one context, fixed at construction, and prints it as CoroutineScope(coroutineContext=…).
 */
package unnamed;

/** A coroutine scope: what is launched on it runs in its context, as a child of its job. */
public abstract class BaseScope {
    public final ArgumentSource context;

    public BaseScope(ArgumentSource context) {
        this.context = context;
    }

    @Override
    public String toString() {
        return "CoroutineScope(coroutineContext=" + this.context + ')';
    }
}
