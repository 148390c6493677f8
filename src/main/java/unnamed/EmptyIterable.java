/*
 * An element source with no elements: the shared EMPTY instance returns the shared
 * EmptyIterator.INSTANCE on every call.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterable implements ElementSource {
   public static final EmptyIterable EMPTY = new EmptyIterable();

   @Override
   public final Iterator iterator() {
      return EmptyIterator.INSTANCE;
   }
}
