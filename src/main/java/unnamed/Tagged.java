/*
 * Declares a subtype of Base that adds no members of its own.
 */
package unnamed;

public interface Tagged extends Base {
}
