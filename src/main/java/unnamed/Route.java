package unnamed;

/** A job that is completing while it waits for its children. */
public final class Route {
    public final Dispatcher sink;

    public Route(Dispatcher sink) {
        this.sink = sink;
    }
}
