/*
 * BaseScope subclass that only forwards its ArgumentSource to the parent constructor.
 */
package unnamed;

public final class ProviderScope extends BaseScope {
    public ProviderScope(ArgumentSource context) {
        super(context);
    }
}
