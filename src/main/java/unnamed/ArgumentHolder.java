/*
 * Records each thread-context element and the value it replaced, in install order, in two parallel
 * arrays sized by count.
 */
package unnamed;

/** The thread-context elements that a resume installed, with their old values, to restore afterwards. */
public final class ArgumentHolder {
    public final ArgumentSource context;
    public final ThreadContextElement[] callbacks;
    public final Object[] values;
    public int size;

    public ArgumentHolder(ArgumentSource context, int count) {
        this.context = context;
        this.callbacks = new ThreadContextElement[count];
        this.values = new Object[count];
    }

    public final void append(ThreadContextElement element, Object oldValue) {
        this.callbacks[this.size] = element;
        // size indexes both arrays, so an entry's element and old value always share a slot.
        // Appending more than count entries throws ArrayIndexOutOfBoundsException.
        this.values[this.size++] = oldValue;
    }
}
