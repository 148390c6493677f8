/*
 * Callers compare ordinals, so the declaration order of these constants must stay fixed.
 */
package unnamed;

/**
 * Notice of a state transition. LyricsLoadTask kind 1 resyncs on the first two (ordinals 0 and 1).
 */
public enum ConnectionDetail {
    CONNECTED,
    RECONNECTED,
    DISCONNECTED,
    CONNECT_TIMEOUT
}
