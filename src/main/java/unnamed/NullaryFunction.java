package unnamed;

/**
 * Supplies the first element of a generated sequence, or null when it is empty.
 */
public interface NullaryFunction extends ChainFilterBase {
    /**
     * GeneratorIterator calls this at most once per iterator, before any transform.
     */
    public Object nextSeed();
}
