/*
 * A context holding just one keyed element, itself: get and minusKey match only its own key, fold
 * applies the operation once to this element, and plus folds another context onto it.
 */
package unnamed;

public abstract class AbstractContextElement implements ContextElement {
    public final Chain key;

    public AbstractContextElement(Chain key) {
        this.key = key;
    }

    @Override
    public final Chain getKey() {
        return this.key;
    }

    @Override
    public ContextElement get(Chain key) {
        key.getClass();
        return ObjectUtils.areEqual(this.getKey(), key) ? this : null;
    }

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        return operation.apply(initial, this);
    }

    @Override
    public ArgumentSource minusKey(Chain key) {
        key.getClass();
        return ObjectUtils.areEqual(this.getKey(), key) ? EmptyContext.INSTANCE : this;
    }

    @Override
    public final ArgumentSource plus(ArgumentSource context) {
        context.getClass();
        // Adding the empty context leaves this element unchanged.
        return context == EmptyContext.INSTANCE ? this : (ArgumentSource) context.fold(this, new ReflectionMatcher((byte) 1));
    }
}
