package unnamed;

public final class EmptyState implements Incomplete {
    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    /**
     * Always null, because an empty state has no node list.
     */
    @Override // unnamed.Incomplete
    public final NodeList getList() {
        return null;
    }

    @Override // unnamed.Incomplete
    public final boolean isActive() {
        return this.active;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Empty{");
        // Prints Empty{Active} or Empty{New}.
        sb.append(this.active ? "Active" : "New");
        sb.append('}');
        return sb.toString();
    }
}
