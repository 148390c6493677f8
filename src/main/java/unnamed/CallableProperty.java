/*
 * Decodes flags: bit 1 goes to the base as isTopLevel, and bit 2 is kept as isDirect. For example,
 * flags 3 sets both.
 */
package unnamed;

/** A property reference; flag bit 1 marks a top-level owner, bit 2 a synthetic Java property. */
public abstract class CallableProperty extends CallableBase {
    public final boolean isDirect;

    public CallableProperty(int flags, Class owner, Object receiver, String name, String signature) {
        super(receiver, owner, name, signature, (flags & 1) == 1);
        this.isDirect = (flags & 2) == 2;
    }
}
