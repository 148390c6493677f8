/*
 * Singleton context element that is its own key. get finds only itself, and minusKey of its own
 * key leaves EmptyContext. fold applies the operation once. plus returns this element for an empty
 * context, and otherwise folds the other context's elements onto it.
 */
package unnamed;

public final class RootContextElement implements ContextElement, Chain {
    public static final RootContextElement INSTANCE = new RootContextElement();

    @Override
    public final ContextElement get(Chain key) {
        if (ObjectUtils.equal(this, key)) {
            return this;
        }
        return null;
    }

    @Override
    public final Chain getKey() {
        return this;
    }

    @Override
    public final ArgumentSource minusKey(Chain key) {
        return ObjectUtils.equal(this, key) ? EmptyContext.INSTANCE : this;
    }

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        return operation.apply(initial, this);
    }

    @Override
    public final ArgumentSource plus(ArgumentSource context) {
        if (context == EmptyContext.INSTANCE) {
            return this;
        }
        return (ArgumentSource) context.fold(this, new ReflectionMatcher((byte) 1));
    }
}
