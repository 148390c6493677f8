package unnamed;

import java.io.Serializable;

public final class EnumList extends BaseList implements EnumEntries, Serializable {
    public final Enum[] entries;

    public EnumList(Enum[] entries) {
        super(0);
        this.entries = entries;
    }

    @Override
    public final int size() {
        return this.entries.length;
    }

    @Override
    public final Object get(int index) {
        return this.entries[index];
    }
}
