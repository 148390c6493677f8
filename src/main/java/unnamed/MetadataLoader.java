/*
 * Tracks a single metadata load through a loadState byte guarded by a read-write lock. The state
 * starts at 3, moves to 0 when a load begins and to 2 on failure. Without manual mode the
 * constructor starts loading at once. In manual mode, load must be called, and calls are ignored
 * while the state is 0 or 1. A failure drains the registered callbacks under the write lock and
 * posts a notifier carrying them, the state and the error to the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class MetadataLoader {
   public static final Object LOCK = new Object();
   public static volatile MetadataLoader instance;
   public final Handler handler;
   public final ArraySet callbacks;
   public final EmojiLoadState helper;
   public final boolean manual;
   public final Loader loader;
   public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
   public volatile byte loadState = 3;

   public MetadataLoader(Config config) {
      this.loader = config.loader;
      this.manual = config.manual;
      this.handler = new Handler(Looper.getMainLooper());
      ArraySet set = new ArraySet();
      set.hashes = TtmlLyricUtils.EMPTY_INTS;
      set.values = TtmlLyricUtils.EMPTY_OBJECTS;
      this.callbacks = set;
      this.helper = new EmojiLoadState(this);
      // The state is set under the write lock and read back after release, so the loader runs
      // without the lock held.
      this.lock.writeLock().lock();

      try {
         if (!this.manual) {
            this.loadState = 0;
         }
      } finally {
         this.lock.writeLock().unlock();
      }

      if (this.getLoadState() == 0) {
         try {
            // A throw from the loader is routed to onError, which sets the state to 2.
            this.loader.load(new MetadataLoadCallback(this.helper));
         } catch (Throwable error) {
            this.onError(error);
         }
      }
   }

   public final int getLoadState() {
      this.lock.readLock().lock();

      try {
         return this.loadState;
      } finally {
         this.lock.readLock().unlock();
      }
   }

   public final void load() {
      if (this.manual) {
         if (this.getLoadState() == 1) {
            return;
         }

         this.lock.writeLock().lock();

         try {
            // Rechecked under the write lock so that two concurrent callers cannot both start a
            // load; only the caller that moves the state to 0 goes on.
            if (this.loadState == 0) {
               return;
            }

            this.loadState = 0;
         } finally {
            this.lock.writeLock().unlock();
         }

         EmojiLoadState helper = this.helper;
         MetadataLoader owner = helper.loader;

         try {
            MetadataLoadCallback callback = new MetadataLoadCallback(helper);
            owner.loader.load(callback);
         } catch (Throwable error) {
            owner.onError(error);
         }
      } else {
         DebugLogger.log("Set metadataLoadStrategy to LOAD_STRATEGY_MANUAL to execute manual loading");
      }
   }

   public final void onError(Throwable error) {
      ArrayList pending = new ArrayList();
      this.lock.writeLock().lock();

      try {
         this.loadState = 2;
         // Callbacks are copied and cleared inside the lock, so a drained callback is not handed
         // to a later notifier, and none run while the lock is held.
         pending.addAll(this.callbacks);
         this.callbacks.clear();
      } finally {
         this.lock.writeLock().unlock();
      }

      this.handler.post(new ListenerNotifier(pending, this.loadState, error));
   }
}
