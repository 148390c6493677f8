package unnamed;

/** An installed hook that can be removed. */
public interface Handle {
    void remove();
}
