/*
 * Plain enum with no fields or methods; callers compare its constants directly.
 */
package unnamed;

/**
 * State of the link with the lyric display service.
 */
public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    DISCONNECTED_REMOTE,
    DISCONNECTED_USER
}
