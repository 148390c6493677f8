package unnamed;

import java.io.Serializable;

/**
 * Identity for combining contexts: it holds no elements, a fold returns the initial value, and
 * adding another context returns that context.
 */
public final class EmptyContext implements z3, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final x3 b(y3 key) {
        key.getClass();
        return null;
    }

    @Override
    public final Object i(Object initial, w7 operation) {
        return initial;
    }

    @Override
    public final z3 k(z3 context) {
        context.getClass();
        return context;
    }

    @Override
    public final z3 h(y3 key) {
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
