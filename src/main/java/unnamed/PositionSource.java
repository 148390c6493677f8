package unnamed;

/**
 * Implementations report whether seeking is possible and the current position.
 */
public interface PositionSource {
    boolean isSeekable();
    long getPosition();
}
