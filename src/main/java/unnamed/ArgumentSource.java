/*
 * A keyed set of elements that can be searched, folded over, merged with another set and shrunk by
 * key.
 */
package unnamed;

/** A coroutine context: a set of elements, one per key. */
public interface ArgumentSource {
    ContextElement get(Chain key);

    Object fold(Object initial, BinaryFunction operation);

    ArgumentSource plus(ArgumentSource context);

    ArgumentSource minusKey(Chain key);
}
