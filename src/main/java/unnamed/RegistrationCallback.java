/*
 * Holds the single registrar whose registration is pending, fixed at construction.
 */
package unnamed;

/**
 * A pending registration of one registrar, taken by IProviderBinder code 1.
 */
public final class RegistrationCallback {
    public final ProviderRegistrar registrar;

    public RegistrationCallback(ProviderRegistrar registrar) {
        this.registrar = registrar;
    }
}
