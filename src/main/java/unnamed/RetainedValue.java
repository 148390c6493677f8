/*
 * Bundles a stored value with its Pair key and type string, all fixed at construction.
 */
package unnamed;

/** One retained value: its (scope, name) key, the type it was stored as, and the value. */
public final class RetainedValue {
    public final Pair key;
    public final String type;
    public final Object value;

    public RetainedValue(Pair key, String type, Object value) {
        this.key = key;
        this.type = type;
        this.value = value;
    }
}
