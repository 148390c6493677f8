/*
 * Hooks a set of target scopes once through the attached libxposed framework and records a handle
 * for each scope that succeeds. hookTargets copies targets under lock, then asks the framework's
 * RequestFactory for one request per scope. Each request gets a HookCallbackAdapter that ties the
 * scope to this manager and its hookFactory. lock guards hooked, targets and hookedMembers, and
 * the framework calls themselves run outside it.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class HookManager {

    public final InitMode initMode;

    public final ProfileInstallCallback hookFactory;

    public final Object lock;

    /**
     * HookedMember records pairing each hooked scope with the handle the framework returned, kept
     * in insertion order.
     */
    public final LinkedHashSet hookedMembers;

    /**
     * Set once the first attached call begins, so later calls return at once even if some scopes
     * failed.
     */
    public boolean hooked;

    public final LinkedHashSet targets;

    // Hooks every target once, as long as the libxposed API is attached.
    public final void hookTargets() {
        // With no shared bridge attached, the method returns without setting hooked, so a later
        // call after attachment can still hook.
        if (CommonUtils2.sharedState != null) {
            Iterable snapshot;
            synchronized (this.lock) {
                if (this.hooked) {
                    return;
                }
                this.hooked = true;
                // Hooks the copy, so targets added during hooking are not picked up by this call.
                snapshot = CollectionUtils.snapshot(this.targets);
            }
            Object outcome = KindSingleton.UNIT;
            try {
                for (Scope scope : (Iterable<Scope>) snapshot) {
                    Object result = KindSingleton.UNIT;
                    try {
                        HookCallbackAdapter adapter = new HookCallbackAdapter(this.hookFactory, this, scope);
                        HookBridge hookBridge = CommonUtils2.sharedState;
                        if (hookBridge == null) {
                            throw new IllegalStateException("libxposed API is not attached to this process.");
                        }
                        RequestFactory requestFactory = (RequestFactory) hookBridge.framework;
                        if (requestFactory == null) {
                            throw new IllegalStateException("libxposed API is not attached to this process.");
                        }
                        // The request uses the factory's own priority; the handle it returns is
                        // kept so the hook can be tracked per scope.
                        Handle handle = requestFactory.createRequest(scope, requestFactory.getPriority(), adapter, null);
                        HookedMember hookedMember = new HookedMember(scope, handle);
                        synchronized (this.lock) {
                            this.hookedMembers.add(hookedMember);
                        }
                        result = KindSingleton.UNIT;
                    } catch (Throwable t) {
                        result = new FailureResult(t);
                    }
                    Throwable failure = ResultUtils.failureOf(result);
                    if (failure != null) {
                        // A failing scope is logged at level 4 and the loop moves on to the
                        // remaining scopes.
                        HookLog.log("Failed to hook " + scope, failure, 4);
                    }
                }
            } catch (Throwable failure) {
                outcome = new FailureResult(failure);
            } finally {
                synchronized (this.lock) {
                }
            }
            ResultUtils.throwOnFailure(outcome);
        }
    }

    @Override
    public final String toString() {
        String simpleName = HookManager.class.getSimpleName();
        LinkedHashSet targets = this.targets;
        HookPriority priority = HookPriority.DEFAULT;
        boolean hooked = this.hooked;
        StringBuilder sb = new StringBuilder(simpleName);
        sb.append("(members=");
        sb.append(targets);
        sb.append(", priority=");
        sb.append(priority);
        sb.append(", isHooked=");
        sb.append(hooked);
        sb.append(")");
        return sb.toString();
    }

    public HookManager(InitMode initMode) {
        this.initMode = initMode;
        this.hookFactory = new ProfileInstallCallback((byte) 5);
        this.lock = new Object();
        this.hookedMembers = new LinkedHashSet();
        this.targets = new LinkedHashSet();
    }
}
