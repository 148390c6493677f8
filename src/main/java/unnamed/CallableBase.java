/*
 * The base of member references. It holds the receiver, owner, name and signature, and resolve
 * caches the first non-null reflected form that base() returns.
 */
package unnamed;

/**
 * A reference to a member: its receiver (EmptyMarker.INSTANCE when unbound), owner class and
 * name. Its reflected form is computed once by base() and cached in reflected.
 */
public abstract class CallableBase implements Base {
    public Base reflected;
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;

    public CallableBase(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }

    /** Without kotlin-reflect the reflected form is the reference itself. */
    public abstract Base base();

    public final Base resolve() {
        // A null result from base() is not cached, so the next call tries base() again.
        if (reflected == null) {
            reflected = base();
        }
        return reflected;
    }

    /** Asks the reflection factory for this reference, which hands it back unchanged. */
    public final void normalize() {
        // Only dereferences ClassUtils.instance, so a null instance throws NullPointerException.
        // Nothing is returned.
        ClassUtils.instance.getClass();
    }

    /** The owner as a declaration container: without kotlin-reflect, the class itself. */
    public final Object resolveOwner() {
        return owner;
    }
}
