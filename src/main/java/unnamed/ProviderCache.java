/*
 * Keeps at most two ProviderInfo entries keyed by NameListHolder in a LinkedHashMap held in
 * cache.data, with size tracking the entry count. Each put stores the entry and then removes the
 * map's first entries until two remain. toString reports the hit and miss counters and the hit
 * rate. All map and counter access is synchronized on the lock object.
 */
package unnamed;

import android.content.pm.ProviderInfo;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ProviderCache {
   public int size;
   public int hits;
   public int misses;
   public final ProfileInstallCallback cache = new ProfileInstallCallback((byte)2);
   public final KindSingleton lock = new KindSingleton((byte)20);

   public final void put(NameListHolder key, ProviderInfo info) {
      synchronized (this.lock) {
         // size is raised first and lowered again if put replaced an existing value, so putting
         // the same key twice leaves size unchanged.
         ++this.size;
         if (((LinkedHashMap) this.cache.data).put(key, info) != null) {
            --this.size;
         }
      }

      // Evict the eldest entries until at most two remain.
      while (true) {
         // The lock is reacquired on each pass and released between evictions.
         synchronized (this.lock) {
            // A negative size, or a nonzero size with an empty map, means the count no longer
            // matches the map, and this is reported with an exception.
            if (this.size < 0 || ((LinkedHashMap) this.cache.data).isEmpty() && this.size != 0) {
               throw new IllegalStateException("LruCache.sizeOf() is reporting inconsistent results!");
            }

            if (this.size > 2 && !((LinkedHashMap) this.cache.data).isEmpty()) {
               // The eldest entry is the first one in the LinkedHashMap's iteration order.
               Iterable entries = ((LinkedHashMap) this.cache.data).entrySet();
               Object first = null;
               if (entries instanceof List) {
                  List list = (List) entries;
                  if (!list.isEmpty()) {
                     first = list.get(0);
                  }
               } else {
                  Iterator iterator = entries.iterator();
                  if (iterator.hasNext()) {
                     first = iterator.next();
                  }
               }

               Map.Entry entry = (Map.Entry) first;
               if (entry != null) {
                  Object eldestKey = entry.getKey();
                  Object eldestValue = entry.getValue();
                  eldestKey.getClass();
                  ((LinkedHashMap) this.cache.data).remove(eldestKey);
                  int current = this.size;
                  eldestValue.getClass();
                  // Each eviction lowers size by one. For example, a third distinct put raises
                  // size to 3 and one pass brings it back to 2.
                  this.size = current - 1;
                  continue;
               }
            }

            return;
         }
      }
   }

   public final String toString() {
      String text;
      synchronized (this.lock) {
         int hits = this.hits;
         int total = this.misses + hits;
         int hitRate;
         if (total != 0) {
            // The percentage is rounded down, so 1 hit and 2 misses gives 33. With no lookups at
            // all the rate is 0.
            hitRate = hits * 100 / total;
         } else {
            hitRate = 0;
         }

         StringBuilder builder = new StringBuilder("LruCache[maxSize=2,hits=");
         builder.append(this.hits);
         builder.append(",misses=");
         builder.append(this.misses);
         builder.append(",hitRate=");
         builder.append(hitRate);
         builder.append("%]");
         text = builder.toString();
      }

      return text;
   }
}
