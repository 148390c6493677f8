package unnamed;

/** Holds the error a module restore reported. */
public final class ErrorHolder {
    public Object error;
}
