/*
 * A context with no elements: get yields null, fold returns the initial value untouched, minusKey
 * returns itself and plus returns the other context, so it is the identity for plus.
 */
package unnamed;

import java.io.Serializable;

public class EmptyContext implements ArgumentSource, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final ContextElement get(Chain key) {
        // A null key still fails fast through getClass.
        key.getClass();
        return null;
    }

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        return initial;
    }

    @Override
    public final ArgumentSource plus(ArgumentSource context) {
        context.getClass();
        return context;
    }

    @Override
    public final ArgumentSource minusKey(Chain key) {
        key.getClass();
        return this;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
