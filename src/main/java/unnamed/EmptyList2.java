package unnamed;

/**
 * Adds nothing to AbstractMapIterator and inherits its behavior unchanged.
 */
public final class EmptyList2 extends AbstractMapIterator {
}
