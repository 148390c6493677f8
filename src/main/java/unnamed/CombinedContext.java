/*
 * Immutable chain of context nodes: each node puts one ContextElement on top of a left context,
 * and get and minusKey look at the newest element before walking left. plus and toString are built
 * on fold, with ReflectionMatcher kinds 1 and 0 as the operation.
 */
package unnamed;

/** A context of two or more elements: the ones in left, then element. */
public final class CombinedContext implements ArgumentSource {
    public final ArgumentSource left;
    public final ContextElement element;

    public CombinedContext(ArgumentSource left, ContextElement element) {
        this.left = left;
        this.element = element;
    }

    @Override
    public final ContextElement get(Chain key) {
        // The newest element shadows any element with the same key further left.
        ContextElement found = this.element.get(key);
        return found != null ? found : this.left.get(key);
    }

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        // Folds left first and applies operation to this element last, so a chain built from a
        // then b visits a, then b.
        return operation.apply(this.left.fold(initial, operation), this.element);
    }

    @Override
    public final ArgumentSource plus(ArgumentSource context) {
        return context == EmptyContext.INSTANCE ? this : (ArgumentSource) context.fold(this, new ReflectionMatcher((byte) 1));
    }

    @Override
    public final ArgumentSource minusKey(Chain key) {
        if (this.element.get(key) != null) {
            return this.left;
        }
        ArgumentSource rest = this.left.minusKey(key);
        // When left is unchanged this node is reused instead of copied; when left became empty the
        // remaining element stands alone instead of a one-element chain.
        if (rest == this.left) {
            return this;
        }
        return rest == EmptyContext.INSTANCE ? this.element : new CombinedContext(rest, this.element);
    }

    @Override
    public final String toString() {
        return "[" + fold("", new ReflectionMatcher((byte) 0)) + ']';
    }
}
