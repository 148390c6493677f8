/*
 * A single element is the smallest context: get and minusKey compare the asked key with getKey
 * through ObjectUtils.areEqual, fold applies the operation exactly once, and plus merges another
 * context by folding it onto this element.
 */
package unnamed;

/** A context that holds only itself, under its key. */
public interface ContextElement extends ArgumentSource {
    Chain getKey();

    @Override
    default ContextElement get(Chain key) {
        return ObjectUtils.areEqual(getKey(), key) ? this : null;
    }

    @Override
    default Object fold(Object initial, BinaryFunction operation) {
        return operation.apply(initial, this);
    }

    @Override
    default ArgumentSource plus(ArgumentSource context) {
        // Adding the empty context returns this element itself without folding.
        return context == EmptyContext.INSTANCE ? this : (ArgumentSource) context.fold(this, new ReflectionMatcher((byte) 1));
    }

    @Override
    default ArgumentSource minusKey(Chain key) {
        return ObjectUtils.areEqual(getKey(), key) ? EmptyContext.INSTANCE : this;
    }
}
