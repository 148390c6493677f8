package unnamed;

/**
 * Common supertype of the function interfaces (SeedProvider, UnaryFunction, BinaryFunction).
 */
public interface ChainFilterBase {
}
