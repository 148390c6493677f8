package unnamed;

/**
 * The kind of a serial descriptor; the subclasses hold the kinds.
 */
public abstract class o4 {
    public final String name;

    public o4(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
