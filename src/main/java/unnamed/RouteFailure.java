package unnamed;

/** Closes a completing job to new children. */
public final class RouteFailure {
    // The permissions argument is not read.
    public RouteFailure(int permissions) {
    }
}
