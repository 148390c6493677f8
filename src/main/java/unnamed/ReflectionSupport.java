package unnamed;

/** A function reference in its reflected form. */
public interface ReflectionSupport extends Base {
}
