package unnamed;

/**
 * Common supertype of the function interfaces (NullaryFunction, UnaryFunction, BinaryFunction).
 */
public interface ChainFilterBase {
}
