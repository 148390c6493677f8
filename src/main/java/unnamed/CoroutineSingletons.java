/*
 * Single-constant enum, so COROUTINE_SUSPENDED is one shared instance that can be told apart from
 * any real result by identity.
 */
package unnamed;

/** COROUTINE_SUSPENDED is what a suspend body returns when it will be resumed later. */
public enum CoroutineSingletons {
    COROUTINE_SUSPENDED
}
