/*
 * Lets a caller ask whether playback is running and read the current position.
 */
package unnamed;

public interface PositionSource {
    boolean isPlaying();
    long getPosition();
}
