/*
 * Stateless function, shared through INSTANCE, that checks for ElementSource first and otherwise
 * casts to Iterable, so any other argument throws ClassCastException.
 */
package unnamed;

/**
 * The iterator of an element source or iterable.
 */
public final class DefaultSelector implements UnaryFunction {
    public static final DefaultSelector INSTANCE = new DefaultSelector();

    @Override
    public final Object invoke(Object value) {
        return value instanceof ElementSource ? ((ElementSource) value).iterator() : ((Iterable) value).iterator();
    }
}
