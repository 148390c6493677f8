/*
 * Empty companion class with no state; DataChannelConfig exposes one instance as Companion.
 */
package unnamed;

public final class DataChannelConfigCompanion {
}
