/*
 * Pairs a Scope with the Handle of its hook, as an immutable holder.
 */
package unnamed;

/** A member together with the handle of its installed hook. */
public final class HookedMember {
    public final Scope scope;
    public final Handle handle;

    public HookedMember(Scope scope, Handle handle) {
        this.scope = scope;
        this.handle = handle;
    }
}
