/*
 * A chain of frames is walked upward by calling getDelegate repeatedly until it returns null.
 */
package unnamed;

/** A frame of a suspended call chain; getDelegate is the frame that called it, or null. */
public interface ContinuationDelegate {
    ContinuationDelegate getDelegate();
}
