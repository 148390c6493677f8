package unnamed;

/**
 * Acts as a one-entry context: a lookup returns this element only for its own key.
 */
public abstract class AbstractContextElement implements x3 {
    public final y3 key;

    public AbstractContextElement(y3 key) {
        this.key = key;
    }

    @Override
    public final y3 getKey() {
        return this.key;
    }

    @Override
    public x3 b(y3 key) {
        key.getClass();
        return y9.b(this.getKey(), key) ? this : null;
    }

    @Override
    public final Object i(Object initial, w7 operation) {
        return operation.d(initial, this);
    }

    @Override
    public z3 h(y3 key) {
        key.getClass();
        // Removing its own key leaves the empty context; any other key leaves this element
        // unchanged.
        return y9.b(this.getKey(), key) ? EmptyContext.INSTANCE : this;
    }

    @Override
    public final z3 k(z3 context) {
        context.getClass();
        // Adding to the empty context yields just this element; otherwise the other context is
        // folded with this as the initial value.
        return context == EmptyContext.INSTANCE ? this : (z3) context.i(this, new x2((byte) 1));
    }
}
