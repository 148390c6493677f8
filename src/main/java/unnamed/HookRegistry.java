/*
 * Holds shared static state for the attached framework's hooks: a list of entries and a separate
 * lock object.
 */
package unnamed;

import java.util.ArrayList;

/** Hooks recorded for the attached framework; cleared when a framework attaches. */
public final class HookRegistry {
    public static final Object lock = new Object();
    /**
     * A raw ArrayList with no synchronization of its own; lock is a distinct monitor object.
     */
    public static final ArrayList entries = new ArrayList();
}
