/*
 * asMap returns the live map, not a copy, and iteration follows insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps its entries in a map that asMap returns. */
public abstract class MapBackedBase {
    public final LinkedHashMap map = new LinkedHashMap();

    public Map asMap() {
        return this.map;
    }
}
