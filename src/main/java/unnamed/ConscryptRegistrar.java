/*
 * A second call to register has no effect, since Security.insertProviderAt skips a provider whose
 * name is already installed.
 */
package unnamed;

import java.security.Security;

import org.conscrypt.Conscrypt;

public final class ConscryptRegistrar {
    /** Puts Conscrypt first among the security providers. */
    public static void register() {
        Security.insertProviderAt(Conscrypt.newProvider(), 1);
    }
}
