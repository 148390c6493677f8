/*
 * Mutable holder whose two public fields are assigned directly by callers; it has no behaviour of
 * its own.
 */
package unnamed;

/** A constructor query on the configured class; flags is the parameter count asked for. */
public final class ConstructorQuery {
    public MemberHolder configuration;
    public int flags;
}
