/*
 * Walks an IndexedMap by position and returns itself as the Map.Entry at each step, so the entry
 * reflects the iterator's current index rather than a snapshot. Key, value, setValue, equals and
 * hashCode read the map at that index only while entryValid is set. Before the first next and
 * after remove, they log and return null, false or 0. remove deletes at the current index and
 * moves both counters down, so iteration continues with the element that shifted into place.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public final class MapEntryIterator implements Iterator, Map.Entry {
   public boolean entryValid;
   public final IndexedMap map;
   public int lastIndex;
   public int index;

   public MapEntryIterator(IndexedMap map) {
      this.map = map;
      // lastIndex is the final valid position and index starts one before the first. For a map of
      // 3 entries, hasNext holds at index -1, 0 and 1, and next visits positions 0, 1 and 2.
      this.lastIndex = map.count - 1;
      this.index = -1;
   }

   public final boolean equals(Object other) {
      if (this.entryValid) {
         if (other instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) other;
            Object key = entry.getKey();
            int current = this.index;
            IndexedMap map = this.map;
            if (ObjectUtils.equal(key, map.keyAt(current)) && ObjectUtils.equal(entry.getValue(), map.valueAt(this.index))) {
               return true;
            }
         }

         return false;
      } else {
         DebugLogger.log("This container does not support retaining Map.Entry objects");
         return false;
      }
   }

   public final Object getKey() {
      if (this.entryValid) {
         return this.map.keyAt(this.index);
      } else {
         DebugLogger.log("This container does not support retaining Map.Entry objects");
         return null;
      }
   }

   public final Object getValue() {
      if (this.entryValid) {
         return this.map.valueAt(this.index);
      } else {
         DebugLogger.log("This container does not support retaining Map.Entry objects");
         return null;
      }
   }

   public final boolean hasNext() {
      int current = this.index;
      boolean more;
      if (current < this.lastIndex) {
         more = true;
      } else {
         more = false;
      }

      return more;
   }

   public final int hashCode() {
      if (!this.entryValid) {
         DebugLogger.log("This container does not support retaining Map.Entry objects");
         return 0;
      } else {
         int current = this.index;
         IndexedMap map = this.map;
         Object key = map.keyAt(current);
         Object value = map.valueAt(this.index);
         int valueHash = 0;
         int keyHash;
         if (key == null) {
            keyHash = 0;
         } else {
            keyHash = key.hashCode();
         }

         if (value != null) {
            valueHash = value.hashCode();
         }

         // Follows the Map.Entry hash rule: the key hash XOR the value hash, with null counting as
         // 0.
         return keyHash ^ valueHash;
      }
   }

   public final Object next() {
      if (this.hasNext()) {
         // Advancing also makes the entry usable again after a remove.
         ++this.index;
         this.entryValid = true;
         return this;
      } else {
         throw new NoSuchElementException();
      }
   }

   public final void remove() {
      if (this.entryValid) {
         this.map.removeAt(this.index);
         // Stepping index back makes the next call to next land on the same position, which now
         // holds the element after the removed one. lastIndex shrinks to match the smaller count.
         --this.index;
         --this.lastIndex;
         // Cleared so that a second remove without an intervening next throws
         // IllegalStateException.
         this.entryValid = false;
      } else {
         throw new IllegalStateException();
      }
   }

   public final Object setValue(Object value) {
      if (this.entryValid) {
         return this.map.setValueAt(this.index, value);
      } else {
         DebugLogger.log("This container does not support retaining Map.Entry objects");
         return null;
      }
   }

   public final String toString() {
      // Before the first next this logs twice and returns null=null.
      return this.getKey() + "=" + this.getValue();
   }
}
