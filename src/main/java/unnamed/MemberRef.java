/*
 * Turns a bound AppLifecycleBuilder.build call into a NullaryFunction.
 */
package unnamed;

/** Reference to AppLifecycleBuilder.build on its receiver. */
public final class MemberRef implements NullaryFunction {
    public final Object receiver;

    /**
     * Only the receiver is kept. The arity, owner, name, signature and kind are accepted and then
     * dropped.
     */
    public MemberRef(int arity, Object receiver, Class owner, String name, String signature, byte kind) {
        this.receiver = receiver;
    }

    @Override
    public final Object nextSeed() {
        // Each call runs build again. A receiver that is not an AppLifecycleBuilder throws
        // ClassCastException.
        return ((AppLifecycleBuilder) receiver).build();
    }
}
