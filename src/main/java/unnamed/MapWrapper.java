/*
 * Final MapBackedBase subclass whose asMap returns whatever the base class returns.
 */
package unnamed;

import java.util.Map;

public final class MapWrapper extends MapBackedBase {
    @Override
    public final Map asMap() {
        return super.asMap();
    }
}
