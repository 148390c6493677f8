/*
 * Stores an index and a count alongside a weakly held Constructor, so the constructor can be
 * garbage-collected once nothing else references it.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;

public final class CachedConstructor {
   public final int constructorIndex;
   public final int constructorCount;
   public volatile WeakReference constructorRef;

   public CachedConstructor(int constructorIndex, int constructorCount, Constructor constructor) {
      this.constructorIndex = constructorIndex;
      this.constructorCount = constructorCount;
      this.constructorRef = new WeakReference(constructor);
   }
}
