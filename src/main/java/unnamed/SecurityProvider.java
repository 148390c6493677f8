package unnamed;

/** A TLS provider probe. */
public interface SecurityProvider {
}
