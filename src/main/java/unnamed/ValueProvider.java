package unnamed;

/**
 * Supplies one value on demand, typed only as Object.
 */
public interface ValueProvider {
	Object getValue();
}
