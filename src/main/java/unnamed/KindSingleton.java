/*
 * Holds shared constants that differ only by a kind number, plus the static steps of a hot-reload
 * restore. restoreModule sets up resources, restores the kept MethodSource, records the onHook
 * body again and replays the components. completeRestore then stops error collection and logs the
 * errors that were collected.
 */
package unnamed;

/**
 * Kind-switch singletons: the interceptor key (0), the job key (2), a lock (3), the "not
 * initialised" marker (5) and the unit value (6). Kind 16 is the module's hook entry.
 */
public final class KindSingleton implements Chain, ModuleHookEntry {
    public static final KindSingleton INTERCEPTOR_KEY = new KindSingleton((byte) 0);
    public static final KindSingleton JOB_KEY = new KindSingleton((byte) 2);
    public static final KindSingleton LOCK = new KindSingleton((byte) 3);
    public static final KindSingleton UNINITIALIZED = new KindSingleton((byte) 5);
    public static final KindSingleton UNIT = new KindSingleton((byte) 6);
    /**
     * Each constant is a distinct instance; in this class only toString reads kind.
     */
    public final int kind;

    public KindSingleton(byte kind) {
        this.kind = kind;
    }

    // Kind 1, made with the module when the hook bridge is initialised; nothing reads the module.
    public KindSingleton(Object owner) {
        this.kind = 1;
    }

    // Kind 16: the hook entry's onHook body registers a MediaSessionHooker for each player package.
    @Override
    public UnaryFunction onHook() {
        return new SelectorFunction((byte) 2);
    }

    /**
     * Restores the state a hot reload kept and runs the hook entry again. False when the state is
     * unusable; a failure also goes to onError.
     */
    public static boolean restoreModule(NullaryFunction entryFactory, android.content.pm.ApplicationInfo info, String processName, Object data, UnaryFunction onError) {
        try {
            HookRuntime.initResources(info.packageName, info.sourceDir, processName);
            MethodSource restored = HookRuntime.restoreFromReload(info, data);
            // Returns before the hook runs, so nothing is replayed from unusable state.
            if (restored == null) return false;
            HookRuntime.runOnHook((ModuleHookEntry) entryFactory.nextSeed());
            // With the hook body recorded again, the kept packages are replayed.
            ComponentRegistry.notifyComponents(info, restored, CacheMode.REBUILD);
            return true;
        } catch (Throwable t) {
            // Any Throwable, Errors included, goes to onError and then gives false.
            onError.invoke(t);
            return false;
        }
    }

    // Ends a restore: the errors the components reported meanwhile are logged.
    public static void completeRestore() {
        // Collection is turned off before the list is drained.
        ComponentRegistry.collectingErrors = false;
        // The drain and clear happen under the list's monitor.
        synchronized (ComponentRegistry.pendingErrors) {
            for (Object error : ComponentRegistry.pendingErrors) {
                HookLog.warn("A reload component failed", (Throwable) error, 4);
            }
            ComponentRegistry.pendingErrors.clear();
        }
    }

    @Override
    public String toString() {
        // Only UNIT gets a custom text; every other instance uses Object's default.
        return this.kind == 6 ? "kotlin.Unit" : super.toString();
    }
}
