package unnamed;

/**
 * The serializers module. This program registers no contextual serializers, so it holds none.
 */
public final class SchedulerContext {
    public SchedulerContext(int size) {
    }
}
