/*
 * Calls ConcurrentHashMap.newKeySet() once during class initialization and discards the returned
 * set.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentKeySetInit {
    static {
        ConcurrentHashMap.newKeySet();
    }
}
