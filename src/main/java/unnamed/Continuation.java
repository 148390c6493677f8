/*
 * Callback through which a suspended computation is resumed; it also exposes its context.
 */
package unnamed;

public interface Continuation {
   ArgumentSource getContext();

   void resumeWith(Object result);
}
