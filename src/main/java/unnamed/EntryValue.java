package unnamed;

import java.util.Map;

/** The entry in one slot of an ObjectList. */
public final class EntryValue implements Map.Entry {
    public final ObjectList list;
    public final int index;

    public EntryValue(ObjectList list, int index) {
        this.list = list;
        this.index = index;
    }

    @Override
    public final Object getKey() {
        return this.list.keys[this.index];
    }

    @Override
    public final Object getValue() {
        return this.list.values[this.index];
    }

    @Override
    public final Object setValue(Object value) {
        Object old = this.list.values[this.index];
        this.list.values[this.index] = value;
        return old;
    }
}
