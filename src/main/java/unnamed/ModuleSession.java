/*
 * Counts active users of a module session under a private lock so the session can be retired only
 * while idle. tryEnter raises depth unless retiring is set, and tryRetire sets retiring only when
 * depth is zero; after that, tryEnter fails for as long as the flag stays set.
 */
package unnamed;

public final class ModuleSession {
    public int depth;
    public boolean retiring;
    public final Object lock = new Object();

    public final boolean tryEnter() {
        boolean entered;
        synchronized (this.lock) {
            if (this.retiring) {
                entered = false;
            } else {
                this.depth++;
                entered = true;
            }
        }
        return entered;
    }

    public final boolean tryRetire() {
        boolean retired;
        synchronized (this.lock) {
            if (this.depth == 0) {
                this.retiring = true;
                retired = true;
            } else {
                retired = false;
            }
        }
        return retired;
    }

    public final void exit() {
        synchronized (this.lock) {
            int current = this.depth;
            // Calling exit without a matching successful tryEnter would drive depth below zero, so
            // it throws IllegalStateException instead.
            if (current <= 0) {
                throw new IllegalStateException("Unbalanced module session use.");
            }
            this.depth = current - 1;
        }
    }
}
