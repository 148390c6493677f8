package unnamed;

/** A function object that reports its arity. */
public interface FunctionBase {
    int getArity();
}
