/*
 * A LinkedHashMap whose put checks readOnly before writing and afterwards copies the new size into
 * length.
 */
package unnamed;

import java.util.LinkedHashMap;

/** The saved states of reload components by name; frozen once built. */
public final class ComponentStateMap extends LinkedHashMap {
    public static final ComponentStateMap EMPTY = new ComponentStateMap(0);
    public boolean readOnly;
    public int length;

    static {
        // Set after EMPTY is built because put checks it; from then on any put on EMPTY throws
        // UnsupportedOperationException.
        EMPTY.readOnly = true;
    }

    public ComponentStateMap(int capacity) {
        super(capacity);
    }

    public final void checkMutable() {
        if (readOnly) throw new UnsupportedOperationException();
    }

    @Override
    public final Object put(Object key, Object value) {
        checkMutable();
        Object previous = super.put(key, value);
        length = size();
        return previous;
    }
}
