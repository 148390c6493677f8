/*
 * Keeps one process-wide list of seen packages in a static field.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PackageRegistry {
    /** The packages the module has seen; callers lock the list itself. */
    public static final List packages = new ArrayList();
}
