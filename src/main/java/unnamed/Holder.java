package unnamed;

/** An element stored in an AtomicGrowableArray. */
public final class Holder {
}
