package unnamed;

/**
 * Each thread lazily gets its own record, bound to the calling thread.
 */
public abstract class ThreadLocalHolder {
  public static final ThreadLocal currentHolder = new ThreadLocal();

  public static ActivityRecord current() {
    ThreadLocal holder = currentHolder;
    ActivityRecord current = (ActivityRecord) holder.get();
    if (current == null) {
      current = new ThreadHolder(Thread.currentThread());
      holder.set(current);
    }
    return current;
  }
}
