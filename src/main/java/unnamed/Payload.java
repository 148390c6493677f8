package unnamed;

/** Marker of the payload types; SongPayload carries a song. */
public interface Payload {
}
