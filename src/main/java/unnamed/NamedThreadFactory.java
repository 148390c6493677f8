/*
 * Creates threads for an executor. Each thread runs at maximum priority and is named with the
 * fixed prefix alone, so every thread from one factory has the same name and no counter is
 * appended.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
   public final String namePrefix;

   public NamedThreadFactory(String namePrefix) {
      this.namePrefix = namePrefix;
   }

   @Override
   public final Thread newThread(Runnable runnable) {
      Thread thread = new Thread(runnable, this.namePrefix);
      thread.setPriority(Thread.MAX_PRIORITY);
      return thread;
   }
}
