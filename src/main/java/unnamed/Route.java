/*
 * Holds one JobSupport reference, sink, fixed when the object is built.
 */
package unnamed;

/** A job that is completing while it waits for its children. */
public final class Route {
    public final JobSupport sink;

    public Route(JobSupport sink) {
        this.sink = sink;
    }
}
