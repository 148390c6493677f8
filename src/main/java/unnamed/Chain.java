package unnamed;

/** A context key: elements are looked up and removed by it. */
public interface Chain {
}
