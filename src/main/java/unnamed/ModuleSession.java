package unnamed;

/**
 * A counted gate: tryEnter fails once retiring is set, and tryRetire succeeds only when nobody is
 * inside. Nothing here ever clears retiring.
 */
public final class ModuleSession {
    public int depth;
    public boolean retiring;
    public final Object lock = new Object();

    public final boolean tryEnter() {
        boolean z;
        synchronized (this.lock) {
            if (this.retiring) {
                z = false;
            } else {
                this.depth++;
                z = true;
            }
        }
        return z;
    }

    public final boolean tryRetire() {
        boolean z;
        synchronized (this.lock) {
            // Refuses to retire while any user is inside.
            if (this.depth == 0) {
                this.retiring = true;
                z = true;
            } else {
                z = false;
            }
        }
        return z;
    }

    public final void exit() {
        synchronized (this.lock) {
            int i = this.depth;
            // An exit without a matching tryEnter throws instead of letting depth go negative.
            if (i <= 0) {
                throw new IllegalStateException("Unbalanced module session use.");
            }
            this.depth = i - 1;
        }
    }
}
