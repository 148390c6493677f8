/*
 * Mutable box whose single volatile field makes each write visible to other threads.
 */
package unnamed;

public final class ValueHolder {
    public volatile Object value;
}
