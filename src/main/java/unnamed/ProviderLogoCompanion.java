package unnamed;

/**
 * The companion of ProviderLogo; it holds nothing.
 */
public final class ProviderLogoCompanion {
}
