package unnamed;

/** A state of a cancellable wait that is not a result. */
public interface StateMarker {
}
