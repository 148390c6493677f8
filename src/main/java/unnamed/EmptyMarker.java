package unnamed;

import java.io.Serializable;

/**
 * Serializable singleton, created once when the class initializes.
 */
public final class EmptyMarker implements Serializable {
    static {
        EmptyMarker instance = new EmptyMarker();
        INSTANCE = instance;
    }

    public static final EmptyMarker INSTANCE;
}
