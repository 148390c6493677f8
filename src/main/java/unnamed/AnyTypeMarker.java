/*
 * A marker type whose only constructor is private, so no code outside the class can create an
 * instance.
 */
package unnamed;

/** Stands for any type at a parameter position of a query. */
public final class AnyTypeMarker {
    private AnyTypeMarker() {
    }
}
