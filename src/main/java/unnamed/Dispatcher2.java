package unnamed;

/**
 * Kind-switch singletons: the interceptor key (0), the job key (2), a lock (3), the "not
 * initialised" marker (5) and the unit value (6). Kind 16 is the module's hook entry.
 */
public final class Dispatcher2 implements Chain, HookEntry2 {
    public static final Dispatcher2 kindZero = new Dispatcher2((byte) 0);
    public static final Dispatcher2 kindTwo = new Dispatcher2((byte) 2);
    public static final Dispatcher2 kindThree = new Dispatcher2((byte) 3);
    public static final Dispatcher2 kindFive = new Dispatcher2((byte) 5);
    public static final Dispatcher2 kindSix = new Dispatcher2((byte) 6);
    public static final Dispatcher2 UNIT = kindSix;
    public final int kind;

    public Dispatcher2(byte kind) {
        this.kind = kind;
    }

    // Kind 1, made with the module when the hook bridge is initialised; nothing reads the module.
    public Dispatcher2(Object owner) {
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
    public static boolean restoreModule(SeedProvider entryFactory, android.content.pm.ApplicationInfo info, String processName, Object data, UnaryFunction onError) {
        try {
            HookRuntime.initResources(info.packageName, info.sourceDir, processName);
            MethodSource restored = HookRuntime.restoreFromReload(info, data);
            if (restored == null) return false;
            HookRuntime.runOnHook((HookEntry2) entryFactory.nextSeed());
            // With the hook body recorded again, the kept packages are replayed.
            ComponentRegistry.notifyComponents(info, restored, CacheMode.REBUILD);
            return true;
        } catch (Throwable t) {
            onError.invoke(t);
            return false;
        }
    }

    // Ends a restore: the errors the components reported meanwhile are logged.
    public static void completeRestore() {
        ComponentRegistry.collectingErrors = false;
        synchronized (ComponentRegistry.pendingErrors) {
            for (Object error : ComponentRegistry.pendingErrors) {
                Logger2.warn("A reload component failed", (Throwable) error, 4);
            }
            ComponentRegistry.pendingErrors.clear();
        }
    }

    @Override
    public String toString() {
        return this.kind == 6 ? "kotlin.Unit" : super.toString();
    }
}
