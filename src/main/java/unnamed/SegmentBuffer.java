/*
 * Holds four list slots that start as null and records the elapsed-realtime clock, which includes
 * deep sleep, at creation.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;

public final class SegmentBuffer {
   public ArrayList head = null;
   public ArrayList tail = null;
   public ArrayList spare = null;
   public ArrayList recycled = null;
   public final long createdAt;

   public SegmentBuffer() {
      this.createdAt = SystemClock.elapsedRealtime();
   }
}
