/*
 * A named kind whose toString is its name; subclasses supply the fixed instances.
 */
package unnamed;

/**
 * The kind of a serial descriptor; the subclasses hold the kinds.
 */
public abstract class SerialKind {
    public final String name;

    public SerialKind(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
