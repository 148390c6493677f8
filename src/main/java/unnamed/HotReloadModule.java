/*
 * Runs a module whose hook state can be carried across a hot reload. initRuntime builds the hook
 * bridges and, when a ModuleSession is used, publishes it and the fallback chain through static
 * fields of ComponentRegistry and HookRuntime. onHotReloading stores a versioned array of
 * per-component results into the reload parameter. onHotReloaded reads that state back, restores
 * the module and unhooks the previous generation's hooks. savedState and reloadPending carry the
 * state between these two callbacks, and a failure on either side changes the shared session's
 * retiring flag under its lock.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import io.github.libxposed.api.XposedInterface;
import io.github.libxposed.api.XposedModuleInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Module base class that saves and restores its hook state across hot reloads.
 */
public abstract class HotReloadModule extends YukiHookModule {
    public static final int DEFAULT_VALUE = 0;
    /**
     * State taken from the last reload, held until a successful restore or a hand-off to the next
     * reload clears it.
     */
    public Object savedState;
    /**
     * True while savedState belongs to a reload not yet completed; onHotReloading then forwards
     * that same state instead of collecting a new one.
     */
    public boolean reloadPending;
    /**
     * Final and set to NONE here; getRestorePolicy returns it only on API 102 or newer.
     */
    public final ActivationMode restorePolicy = ActivationMode.NONE;

    /**
     * A session is created when reloading or when the restore policy is not NONE. Without one,
     * only the real hooks run and the static HookRuntime and ComponentRegistry fields are left
     * untouched.
     */
    public final void initRuntime(boolean reloading) {
        // attachRuntime passes false and onHotReloaded passes true, so a reload always gets a
        // fresh session while a first start gets one only when the policy is not NONE.
        ModuleSession session = (!reloading && getRestorePolicy() == ActivationMode.NONE)
                ? null : new ModuleSession();

        HookBridge realHooks = new HookBridge(this, session);
        RequestFactory hooks;

        if (session != null) {
            ComponentRegistry registry = ComponentRegistry.INSTANCE;
            ComponentRegistry.session = session;
            // Fallback hooks report their failures to ComponentRegistry.recordError. They and
            // the combined chain go into static fields, replacing those of any earlier call.
            final HookBridge fallbackHooks = new HookBridge(session,
                    new FailureCallback(1, registry, ComponentRegistry.class, "recordError",
                            "recordError(Ljava/lang/Throwable;)V", (byte) 1));
            ComponentRegistry.defaultConfig = fallbackHooks;
            HookRuntime.sessionBridge = fallbackHooks;
            TtmlSpanParser combined = new TtmlSpanParser(realHooks, fallbackHooks);
            hooks = combined;
            HookRuntime.combinedHooks = combined;
        } else {
            hooks = realHooks;
        }

        // Initialization runs last, after the static fields are set, with either the chain that
        // joins the real and fallback hooks or the real bridge alone.
        realHooks.initialize(hooks);
    }

    @Override
    public final void attachRuntime() {
        initRuntime(false);
    }

    /**
     * The activation policy for hot-reload support; hot reload needs framework API 102 or newer,
     * below that the policy is always {@link ActivationMode#NONE}.
     */
    public final ActivationMode getRestorePolicy() {
        if (getApiVersion() >= 102) {
            return this.restorePolicy;
        }
        return ActivationMode.NONE;
    }

    /**
     * Package contexts are retained only while hot reload is enabled.
     */
    @Override
    public final boolean getRetainPackageContexts() {
        return getRestorePolicy() != ActivationMode.NONE;
    }

    public final void onHotReloaded(XposedModuleInterface.HotReloadedParam param) {
        // Kept in the field so that, if another reload arrives before this one completes,
        // onHotReloading can pass the same state on.
        this.savedState = param.getSavedInstanceState();
        this.reloadPending = true;
        ErrorHolder errorHolder = new ErrorHolder();
        Object result;
        try {
            // Passing true guarantees a session, so ComponentRegistry.session is set before
            // restoration runs.
            initRuntime(true);
            parseProcessName(param);
            SavedState saved = ObjectUtils.parseSavedState(this.savedState);
            setInitialized(KindSingleton.restoreModule(new EntryFactory(0, this, HotReloadModule.class, "createHookEntry",
                    "createHookEntry()Lcom/highcapable/yukihookapi/hook/xposed/YukiHookXposedModule;", (byte) 0),
                    getModuleApplicationInfo(), getProcessName(), saved.data,
                    new SwitchFunction(errorHolder, (byte) 2)));
            // Restoration reports failure through the initialized flag; the cause, if any, is read
            // from errorHolder, which was handed to the SwitchFunction.
            if (!getInitialized()) {
                Object error = errorHolder.error;
                if (error == null) {
                    throw new IllegalStateException("Module restoration failed without a cause.");
                }
                throw (Throwable) error;
            }
            Throwable restoreFailure = ResultUtils.exceptionOrNull(null);
            if (restoreFailure != null) {
                ComponentRegistry.recordError(restoreFailure);
            }
            param.getExtras();
            KindSingleton.completeRestore();
            result = KindSingleton.UNIT;
        } catch (Throwable e) {
            // The failure is captured rather than thrown, so the old hooks below are still removed
            // before it is rethrown.
            result = new FailureResult(e);
        }
        // Hooks of the previous generation are always removed.
        for (XposedInterface.HookHandle handle : param.getOldHookHandles()) {
            Object unhookResult;
            try {
                handle.unhook();
                unhookResult = KindSingleton.UNIT;
            } catch (Throwable e) {
                // Each unhook failure is recorded and the loop goes on, so one failing handle does
                // not keep the rest hooked.
                unhookResult = new FailureResult(e);
            }
            Throwable unhookFailure = ResultUtils.exceptionOrNull(unhookResult);
            if (unhookFailure != null) {
                ComponentRegistry.recordError(unhookFailure);
            }
        }
        // On failure the module is marked uninitialized, error collection stops, pending errors
        // are dropped under their own lock and the session is flagged retiring under its lock.
        if (ResultUtils.exceptionOrNull(result) != null) {
            setInitialized(false);
            ComponentRegistry.collectingErrors = false;
            ArrayList pending = ComponentRegistry.pendingErrors;
            synchronized (pending) {
                pending.clear();
            }
            ModuleSession session = ComponentRegistry.session;
            if (session != null) {
                synchronized (session.lock) {
                    session.retiring = true;
                }
            }
        }
        // Rethrows a captured failure; only a successful restore reaches the two resets, so after
        // a failure reloadPending stays true and savedState is kept.
        ResultUtils.throwOnFailure(result);
        this.reloadPending = false;
        this.savedState = null;
    }

    /**
     * Returns true once a saved state has been handed to param. It returns false when the policy
     * is NONE, when the session cannot be retired, or when an initialized module has no session.
     */
    public final boolean onHotReloading(XposedModuleInterface.HotReloadingParam param) {
        boolean stateSaved = true;
        Integer version = 1;
        if (getRestorePolicy() != ActivationMode.NONE) {
            // A restored state has not been consumed yet, so it is forwarded unchanged instead of
            // collecting new results.
            if (this.reloadPending) {
                ModuleSession session = ComponentRegistry.session;
                // With no session there is nothing to retire; otherwise tryRetire must succeed
                // before state is handed over.
                if (session == null || session.tryRetire()) {
                    HookRuntime.finishReload();
                    param.setSavedInstanceState(this.savedState);
                    this.reloadPending = false;
                    this.savedState = null;
                    return true;
                }
            } else {
                boolean initialized = getInitialized();
                int minCapacity = 16;
                // For an uninitialized module, module info is published and the module resources
                // reloaded before steps 24 and 25 run over every entry, in list order.
                if (!initialized) {
                    ApplicationInfo moduleApplicationInfo = getModuleApplicationInfo();
                    String packageName = moduleApplicationInfo.packageName;
                    String sourceDir = moduleApplicationInfo.sourceDir;
                    HookRuntime.initResources(packageName, sourceDir, getProcessName());
                    ModuleSession session = ComponentRegistry.session;
                    ArrayList entries = ComponentRegistry.components;
                    int size = entries.size();
                    for (int i = 0; i < size; i++) {
                        ComponentRegistry.invokeComponent((NamedSource) entries.get(i), new SelectorFunction((byte) 24));
                    }
                    if (session == null || session.tryRetire()) {
                        int sizeAfterRetire = entries.size();
                        for (int i = 0; i < sizeAfterRetire; i++) {
                            ComponentRegistry.invokeComponent((NamedSource) entries.get(i), new SelectorFunction((byte) 25));
                        }
                        // The map is sized for the entry count with a floor of 16. Keys are entry
                        // names, so with duplicate names the later result replaces the earlier one
                        // but keeps the first one's position.
                        int capacity = CollectionUtils.mapCapacity(CollectionUtils.sizeOrDefault(entries));
                        LinkedHashMap map = new LinkedHashMap<>(capacity >= 16 ? capacity : minCapacity);
                        int sizeForResults = entries.size();
                        for (int i = 0; i < sizeForResults; i++) {
                            NamedSource entry = (NamedSource) entries.get(i);
                            map.put(entry.name, ComponentRegistry.invokeComponent(entry, new SelectorFunction((byte) 26)));
                        }
                        // Turns the map into [name, result] pairs in insertion order, the form
                        // stored in the payload.
                        ArrayList list = new ArrayList<>(map.size());
                        Iterator iterator = map.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Object[] pair = new Object[2];
                            Map.Entry mapEntry = (Map.Entry) iterator.next();
                            pair[0] = (String) mapEntry.getKey();
                            pair[1] = mapEntry.getValue();
                            list.add(pair);
                        }
                        // Saved state: {version, {version, null, key/value pairs}, null}
                        Object[] state = new Object[3];
                        Object[] payload = {version, null, list.toArray(new Object[0][])};
                        state[0] = version;
                        state[1] = payload;
                        state[2] = null;
                        param.setSavedInstanceState(state);
                        // Unlike the initialized path, this path also keeps the state and sets
                        // reloadPending, so a further reload before onHotReloaded forwards it
                        // through the branch above.
                        this.savedState = state;
                        this.reloadPending = true;
                        HookRuntime.finishReload();
                        return true;
                    }
                } else {
                    Bundle extras = param.getExtras();
                    ArrayList entries = ComponentRegistry.components;
                    ModuleSession session = ComponentRegistry.session;
                    // An initialized module saves state only when a session exists; without one
                    // the method falls through to false.
                    if (session != null) {
                        // The extras are applied for step 27 and cleared with null once the
                        // session retires, before steps 28 and 29 run.
                        HookRuntime.applyExtras(extras);
                        int size = entries.size();
                        for (int i = 0; i < size; i++) {
                            ComponentRegistry.invokeComponent((NamedSource) entries.get(i), new SelectorFunction((byte) 27));
                        }
                        if (session.tryRetire()) {
                            Object result;
                            try {
                                HookRuntime.applyExtras(null);
                                int sizeAfterRetire = entries.size();
                                for (int i = 0; i < sizeAfterRetire; i++) {
                                    ComponentRegistry.invokeComponent((NamedSource) entries.get(i), new SelectorFunction((byte) 28));
                                }
                                int capacity = CollectionUtils.mapCapacity(CollectionUtils.sizeOrDefault(entries));
                                LinkedHashMap map = new LinkedHashMap<>(capacity >= 16 ? capacity : minCapacity);
                                int sizeForResults = entries.size();
                                for (int i = 0; i < sizeForResults; i++) {
                                    NamedSource entry = (NamedSource) entries.get(i);
                                    map.put(entry.name, ComponentRegistry.invokeComponent(entry, new SelectorFunction((byte) 29)));
                                }
                                ArrayList list = new ArrayList<>(map.size());
                                Iterator iterator = map.entrySet().iterator();
                                while (iterator.hasNext()) {
                                    Object[] pair = new Object[2];
                                    Map.Entry mapEntry = (Map.Entry) iterator.next();
                                    pair[0] = (String) mapEntry.getKey();
                                    pair[1] = mapEntry.getValue();
                                    list.add(pair);
                                }
                                Object[] state = new Object[3];
                                Object[] payload = {version, null, list.toArray(new Object[0][])};
                                state[0] = version;
                                state[1] = payload;
                                state[2] = null;
                                param.setSavedInstanceState(state);
                                result = Boolean.TRUE;
                            } catch (Throwable e) {
                                // A false stateSaved means the state was never set, so
                                // finishReload is skipped and the session's retiring flag is set
                                // back to false under its lock.
                                stateSaved = false;
                                result = new FailureResult(e);
                            }
                            if (stateSaved) {
                                try {
                                    // A finishReload failure replaces TRUE with a failure, but the
                                    // retiring flag stays set because the state was already saved.
                                    HookRuntime.finishReload();
                                } catch (Throwable e) {
                                    result = new FailureResult(e);
                                }
                            }
                            if (ResultUtils.exceptionOrNull(result) != null && !stateSaved) {
                                synchronized (session.lock) {
                                    session.retiring = false;
                                }
                            }
                            ResultUtils.throwOnFailure(result);
                            // Reached only on success, where result is Boolean.TRUE.
                            return (Boolean) result;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final void onInitializationFailed() {
        // With the policy NONE nothing shared is touched; otherwise the same cleanup runs as after
        // a failed restore in onHotReloaded.
        if (getRestorePolicy() != ActivationMode.NONE) {
            ComponentRegistry.collectingErrors = false;
            ArrayList pending = ComponentRegistry.pendingErrors;
            synchronized (pending) {
                pending.clear();
            }
            ModuleSession session = ComponentRegistry.session;
            if (session != null) {
                synchronized (session.lock) {
                    session.retiring = true;
                }
            }
        }
    }
}
