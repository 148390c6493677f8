package unnamed;

public abstract interface ExceptionHandler extends k5 {
    /**
     * The boolean result reports whether this handler dealt with the throwable.
     */
    boolean childCancelled(Throwable th);
}
