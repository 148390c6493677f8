/*
 * Supplies the Random held by a holder, failing with NullPointerException when the holder has
 * none.
 */
package unnamed;

import java.util.Random;

public final class RandomProvider extends RandomBase {
   public final RandomHolder holder = new RandomHolder();

   public final Random getRandom() {
      Object random = this.holder.get();
      random.getClass();
      return (Random) random;
   }
}
