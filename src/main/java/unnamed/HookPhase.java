/*
 * Two-constant enum: INIT has ordinal 0 and HOOK ordinal 1.
 */
package unnamed;

public enum HookPhase {
    INIT,
    HOOK;
}
