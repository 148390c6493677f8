/*
 * Interface extending ChainFilterBase without adding any members.
 */
package unnamed;

public interface ExtendedCallback extends ChainFilterBase {
}
