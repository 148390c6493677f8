package unnamed;

/**
 * The class a contextual descriptor was captured for. No descriptor here captures one.
 */
public interface DescriptorInfo {
}
