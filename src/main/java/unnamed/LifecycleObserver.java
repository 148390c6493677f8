package unnamed;

/** An observer of a lifecycle's state changes. */
public interface LifecycleObserver {
}
