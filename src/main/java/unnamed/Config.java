/*
 * Immutable value holder: both settings are fixed by the constructor and read directly as public
 * fields.
 */
package unnamed;

/** How emoji metadata is loaded: by which loader, and whether only on request. */
public final class Config {
    public final Loader loader;
    public final boolean manual;

    public Config(Loader loader, boolean manual) {
        this.loader = loader;
        this.manual = manual;
    }
}
