/*
 * A final ClassCastException subclass built from one message string.
 */
package unnamed;

public final class ClassCastFailure extends ClassCastException {
    public ClassCastFailure(String description) {
        super(description);
    }
}
