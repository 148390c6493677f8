package unnamed;

/**
 * Each thread lazily gets its own record, bound to the calling thread.
 */
public abstract class ThreadLocalHolder {
  public static final ThreadLocal currentHolder = new ThreadLocal();

  public static EventLoop current() {
    ThreadLocal holder = currentHolder;
    EventLoop current = (EventLoop) holder.get();
    if (current == null) {
      current = new ThreadHolder(Thread.currentThread());
      holder.set(current);
    }
    return current;
  }
}
