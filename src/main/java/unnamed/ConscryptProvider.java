/*
 * Registers Conscrypt through ConscryptRegistrar during class initialization, but only when its
 * Version class is loadable and Conscrypt reports itself available; STATUS stays 0.
 */
package unnamed;

import org.conscrypt.Conscrypt;

public abstract class ConscryptProvider implements SecurityProvider {

    public static final int STATUS;

    static {
        STATUS = 0;
        try {
            Class.forName("org.conscrypt.Conscrypt$Version", false, ConscryptRegistrar.class.getClassLoader());
            if (Conscrypt.isAvailable()) {
                ConscryptRegistrar.register();
            }
        } catch (NoClassDefFoundError | ClassNotFoundException unused) {
            // Conscrypt is not on the classpath.
        }
    }
}
