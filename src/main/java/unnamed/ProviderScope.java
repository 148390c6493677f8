package unnamed;

/**
 * Adds nothing to BaseScope.
 */
public final class ProviderScope extends BaseScope {}
