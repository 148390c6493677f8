/*
 * Immutable pair that ties a reload component to the name it is registered under.
 */
package unnamed;

/** A reload component registered under a name. */
public final class NamedSource {
    public final String name;
    public final ModuleCallback source;

    public NamedSource(String name, ModuleCallback source) {
        this.name = name;
        this.source = source;
    }
}
