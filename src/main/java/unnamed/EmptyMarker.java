/*
 * Serializable holder of a single shared INSTANCE, which its static initializer creates when the
 * class loads.
 */
package unnamed;

import java.io.Serializable;

public final class EmptyMarker implements Serializable {
    static {
        INSTANCE = new EmptyMarker();
    }

    public static final EmptyMarker INSTANCE;
}
