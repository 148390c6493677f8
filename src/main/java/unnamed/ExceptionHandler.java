package unnamed;

public abstract interface ExceptionHandler extends DisposableHandle {
    /**
     * The boolean result reports whether this handler dealt with the throwable.
     */
    boolean childCancelled(Throwable cause);
}
