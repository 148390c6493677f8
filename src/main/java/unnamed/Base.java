package unnamed;

/** A callable reference in its reflected form (CallableBase.resolve). */
public interface Base {
}
