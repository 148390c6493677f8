/*
 * Adapts HookRuntime.hookPackage to the PackageHandler interface by keeping only the receiver,
 * which must be a HookRuntime or handlePackage throws ClassCastException.
 */
package unnamed;

/** Reference to HookRuntime.dispatchPackage, that is hookPackage, on its receiver. */
public final class DispatchMethodRef implements PackageHandler {
    public final Object receiver;

    public DispatchMethodRef(int arity, Object receiver, Class owner, String name, String signature, byte kind) {
        this.receiver = receiver;
    }

    @Override
    public final void handlePackage(HookEntry entry) {
        ((HookRuntime) receiver).hookPackage(entry);
    }
}
