package unnamed;

/**
 * Touches the BouncyCastle JSSE provider class on initialization; the lookup result is not kept.
 */
public abstract class BouncyCastleJsseProbe implements SecurityProvider {

  public static final int probeState;

  static {
    probeState = 0;
    try {
      // The class is looked up without being initialized. A missing class is ignored, and
      // probeState stays 0.
      Class.forName("org.bouncycastle.jsse.provider.BouncyCastleJsseProvider", false, Checks.class.getClassLoader());
    } catch (ClassNotFoundException ignored) {
    }
  }

}
