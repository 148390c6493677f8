/*
 * Runs one of two coroutine bodies chosen by kind: loading and delivering lyrics for a requested
 * song, or passing a connection state to every registered provider listener. create builds a fresh
 * copy with the same inputs. apply calls create and then invokeSuspend directly, so each body
 * completes in one call without suspending. Both bodies first rethrow a failed incoming result and
 * then return UNIT, logging load or per-provider errors instead of propagating them.
 */
package unnamed;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public final class LyricsLoadTask extends SuspendLambda implements BinaryFunction {
   // 0 loads the lyrics of a song, 1 dispatches a connection notice to the providers.
   public final byte kind;
   /**
    * For kind 0, p1 is the SongRequest and p2 the MediaSessionHooker. For kind 1, p1 is the
    * ProviderServiceLink and p2 the ConnectionDetail.
    */
   public final Object p1;
   public final Object p2;
   /**
    * For kind 0 this holds the LyricsLoader; for kind 1 it holds the coroutine scope passed to
    * create.
    */
   public Object captured;

   public LyricsLoadTask(LyricsLoader initializer, SongRequest request, MediaSessionHooker hooker, Continuation continuation) {
      super(continuation);
      this.kind = 0;
      this.captured = initializer;
      this.p1 = request;
      this.p2 = hooker;
   }

   public LyricsLoadTask(ProviderServiceLink holder, ConnectionDetail state, Continuation continuation) {
      super(continuation);
      this.kind = 1;
      this.p1 = holder;
      this.p2 = state;
   }

   /**
    * Both kinds do the same thing: build a task bound to the scope and completion, run its body
    * once with UNIT as the prior result, and return UNIT.
    */
   public final Object apply(Object scope, Object continuation) {
      byte kind = this.kind;
      ContinuationHolder coroutineScope = (ContinuationHolder) scope;
      Continuation completion = (Continuation) continuation;
      if (kind != 0) {
         LyricsLoadTask task = (LyricsLoadTask) this.create(coroutineScope, completion);
         KindSingleton unit = KindSingleton.UNIT;
         task.invokeSuspend(unit);
         return unit;
      } else {
         LyricsLoadTask task = (LyricsLoadTask) this.create(coroutineScope, completion);
         KindSingleton unit = KindSingleton.UNIT;
         task.invokeSuspend(unit);
         return unit;
      }
   }

   /**
    * Kind 1 stores the passed scope in captured on the new task. Kind 0 ignores the value and
    * carries over the loader already in captured.
    */
   public final Continuation create(Object value, Continuation continuation) {
      byte kind = this.kind;
      Object second = this.p2;
      Object first = this.p1;
      if (kind != 0) {
         LyricsLoadTask task = new LyricsLoadTask((ProviderServiceLink) first, (ConnectionDetail) second, continuation);
         task.captured = value;
         return task;
      } else {
         return new LyricsLoadTask((LyricsLoader) this.captured, (SongRequest) first, (MediaSessionHooker) second, continuation);
      }
   }

   public final Object invokeSuspend(Object result) {
      byte kind = this.kind;
      if (kind != 0) {
         KindSingleton unit = KindSingleton.UNIT;
         ContinuationHolder scope = (ContinuationHolder) this.captured;
         ResultUtils.throwOnFailure(result);
         CopyOnWriteArraySet connections = ((ProviderServiceLink) this.p1).listeners;
         ConnectionDetail state = (ConnectionDetail) this.p2;

         // CopyOnWriteArraySet iterates over a snapshot, so listeners added or removed during the
         // loop do not disturb it.
         for (Object item : connections) {
            LyriconProviderImpl provider = (LyriconProviderImpl) item;
            Object outcome;
            try {
               // Ordinals 0 and 1 resync player state only for providers with reuse enabled, and 2
               // and 3 do nothing. Any other ordinal throws, and that is caught and logged like
               // any other failure.
               int ordinal = state.ordinal();
               if (ordinal != 0) {
                  if (ordinal != 1) {
                     if (ordinal != 2 && ordinal != 3) {
                        throw new CustomRuntimeException();
                     }
                  } else if (provider.isReusageEnabled) {
                     provider.syncPlayerState();
                  }
               } else if (provider.isReusageEnabled) {
                  provider.syncPlayerState();
               }

               outcome = unit;
            } catch (Throwable error) {
               outcome = new FailureResult(error);
            }

            Throwable failure = ResultUtils.exceptionOf(outcome);
            if (failure != null) {
               Log.e("ProviderLink", "Connection notice dispatch failed", failure);
            }
         }

         return unit;
      } else {
         MediaSessionHooker hooker = (MediaSessionHooker) this.p2;
         ResultUtils.throwOnFailure(result);
         LyricsLoader initializer = (LyricsLoader) this.captured;
         SongRequest request = (SongRequest) this.p1;
         // Starts from a song with only the id, title, artist and duration. That song is delivered
         // unchanged when loading returns null or any step throws.
         Song song = new Song(request.id, request.title, request.artist, request.duration, null, 48);

         try {
            LrcDocument document = initializer.loadLyrics(request);
            if (document != null) {
               // Refinement and building run only when a document was loaded. An exception from
               // loading, refining or building is logged and the plain song kept.
               song = LyricsLoader.buildSong(initializer.refineLyrics(document, request), request);
            }
         } catch (Throwable error) {
            List tags = HookLog.entries;
            HookLog.error("歌词处理失败: " + request.title, error, "MornyeSongLoader");
         }

         // The song is delivered only while the hooker's latest song key still equals this
         // request's key, so a result for a song that has since changed is dropped.
         if (ObjectUtils.equal(hooker.lastSongKey, request.getKey())) {
            LyriconProviderImpl provider = hooker.provider;
            if (provider != null) {
               provider.holder.player.setSong(song);
            }
         }

         return KindSingleton.UNIT;
      }
   }
}
