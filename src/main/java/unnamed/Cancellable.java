package unnamed;

/** What a cancellable wait runs when it is cancelled (see CancelHandler). */
public interface Cancellable extends StateMarker {
}
