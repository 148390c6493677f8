package unnamed;

/** Closes a completing job to new children. */
public final class RouteFailure {
    public final int permissions;

    public RouteFailure(int permissions) {
        this.permissions = permissions;
    }
}
