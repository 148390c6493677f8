/*
 * Wraps a continuation with its dispatcher and chooses, on each resume, one of three paths:
 * dispatching itself through the dispatcher, queueing itself on the current thread's event loop,
 * or running the continuation inline inside that loop. The state for a deferred run is kept in
 * result and read back through getStateVolatile; contextCount is passed to updateThreadContext
 * around every inline run.
 */
package unnamed;

/**
 * Resumes a continuation either by dispatching it or inline through the current thread's event
 * loop.
 */
public final class DispatchedContinuation extends CoroutineTask implements ContinuationDelegate, Continuation {
   public final ContextDispatcher dispatcher;
   public final InterceptedContinuation continuation;
   public Object result;
   public final Object contextCount;
   // Looked up by name for the offset below
   private volatile Object _reusableCancellableContinuation$volatile;
   public static final long REUSABLE_OFFSET;

   static {
      try {
         // Renaming the field makes getDeclaredField fail, which aborts class initialisation.
         REUSABLE_OFFSET = UnsafeAccess.unsafe.objectFieldOffset(DispatchedContinuation.class.getDeclaredField("_reusableCancellableContinuation$volatile"));
      } catch (Throwable error) {
         // sneakyThrow rethrows the caught throwable unchanged, which a static initializer could
         // not do directly for a checked exception.
         throw sneakyThrow(error);
      }
   }

   public DispatchedContinuation(ContextDispatcher dispatcher, InterceptedContinuation continuation) {
      super(-1);
      this.dispatcher = dispatcher;
      this.continuation = continuation;
      // Starts as the undefined marker, meaning no state is waiting to be handed over.
      this.result = CoreUtils.undefinedMarker;
      ArgumentSource context = continuation.context;
      // Computed once from the context and passed to prepareResult on every inline resume.
      this.contextCount = context.fold(0, CoroutineUtils.PENDING_STATE);
   }

   @Override
   public final ContinuationDelegate getDelegate() {
      return this.continuation;
   }

   @Override
   public final Continuation getTask() {
      return this;
   }

   @Override
   public final ArgumentSource getContext() {
      return this.continuation.context;
   }

   @Override
   public final void resumeWith(Object outcome) {
      Throwable failure = ResultUtils.exceptionOrNull(outcome);
      Object state;
      if(failure == null) {
         state = outcome;
      } else {
         // The wrapped state is only stored for deferred runs; the inline path resumes with the
         // original outcome.
         state = new HandledFailure(failure, false);
      }

      ContextDispatcher dispatcher = this.dispatcher;
      InterceptedContinuation continuation = this.continuation;
      ArgumentSource context = continuation.context;
      boolean dispatchNeeded;
      try {
         dispatchNeeded = dispatcher.isDispatchNeeded(context);
      } catch (Throwable error) {
         // Failures of isDispatchNeeded are rethrown wrapped with the dispatcher and context.
         throw sneakyThrow(new TaskAbortException(error, dispatcher, context));
      }

      if(dispatchNeeded) {
         // The state is stored before dispatching so that getStateVolatile can hand it over later;
         // a failure is stored as HandledFailure.
         this.result = state;
         this.dispatchMode = 0;
         CoreUtils.dispatchSafely(dispatcher, context, this);
         return;
      }

      EventLoop eventLoop = ThreadLocalHolder.current();
      // When the loop count is at least 4294967296, the task is queued rather than run inline. The
      // queue is created lazily.
      if(eventLoop.useCount >= 4294967296L) {
         this.result = state;
         this.dispatchMode = 0;
         java.util.ArrayDeque queue = eventLoop.queue;
         if(queue == null) {
            queue = new java.util.ArrayDeque();
            eventLoop.queue = queue;
         }

         // addLast puts this task behind any queued earlier on the same loop.
         queue.addLast(this);
         return;
      }

      // Every path after this, including a failing handleFatal, ends with release.
      eventLoop.incrementUseCount(true);
      try {
         // The value returned here goes back to handleResult in the finally block, so the restore
         // step runs even when the continuation throws.
         Object previous = CoroutineUtils.updateThreadContext(context, this.contextCount);
         try {
            continuation.resumeWith(outcome);
         } finally {
            CoroutineUtils.handleResult(context, previous);
         }

         // Drains tasks queued while the continuation ran.
         while(eventLoop.processNext()) {
         }
      } catch (Throwable error) {
         // If handleFatal itself throws, the count is released first and the throwable from
         // handleFatal propagates instead of the original error.
         try {
            this.handleFatal(error);
         } catch (Throwable fatal) {
            eventLoop.decrementUseCount();
            throw sneakyThrow(fatal);
         }
      }

      eventLoop.decrementUseCount();
   }

   @Override
   public final Object getStateVolatile() {
      // Each stored state can be taken only once; result is reset to the undefined marker.
      Object state = this.result;
      this.result = CoreUtils.undefinedMarker;
      return state;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("DispatchedContinuation[");
      builder.append(this.dispatcher);
      builder.append(", ");
      // The result reads like DispatchedContinuation[dispatcher, continuation description].
      builder.append(CoreUtils.describe(this.continuation));
      builder.append(']');
      return builder.toString();
   }

   /**
    * The unchecked cast lets any Throwable, checked or not, be thrown without being declared; the
    * RuntimeException return type lets callers write throw sneakyThrow(...) so Java treats the
    * branch as ending there.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
