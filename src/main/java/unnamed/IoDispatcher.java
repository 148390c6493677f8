/*
 * Sends every dispatched or executed Runnable to a parallelism-limited view of the shared I/O
 * scheduler, so one object serves as both a coroutine dispatcher and a plain Executor. close
 * always throws because the instance is shared.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class IoDispatcher extends CoroutineDispatcherBase implements Executor {
   public static final IoDispatcher INSTANCE = new IoDispatcher();
   public static final ContextDispatcher parallelDispatcher;

   static {
      SharedIoScheduler scheduler = SharedIoScheduler.INSTANCE;
      int processors = CpuInfo.availableProcessors;
      // The default is the larger of 64 and the processor count. For example, 8 processors gives
      // 64 and 96 gives 96.
      if (64 >= processors) {
         processors = 64;
      }

      parallelDispatcher = scheduler.limitedParallelism(CommonUtils.getIntProperty("kotlinx.coroutines.io.parallelism", processors, 12));
   }

   public final void close() {
      throw new IllegalStateException("Cannot be invoked on Dispatchers.IO");
   }

   public final void dispatch(ArgumentSource context, Runnable runnable) {
      parallelDispatcher.dispatch(context, runnable);
   }

   public final void execute(Runnable runnable) {
      // Executor callers have no context, so the empty one is used.
      this.dispatch(EmptyContext.INSTANCE, runnable);
   }

   public final String toString() {
      return "Dispatchers.IO";
   }
}
