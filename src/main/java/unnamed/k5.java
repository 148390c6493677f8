package unnamed;

/** A registration that can be undone. */
public interface k5 {
    void dispose();
}
