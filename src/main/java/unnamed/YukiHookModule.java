/*
 * Carries the framework's module callbacks into HookRuntime. onModuleLoaded must finish without
 * throwing before anything else happens: until it sets initialized, the package and system server
 * callbacks return without dispatching. The process name is read once, at load, and is passed with
 * every dispatch.
 */
package unnamed;

import android.content.pm.ApplicationInfo;

import io.github.libxposed.api.XposedModule;

/**
 * The module as the framework sees it: onModuleLoaded attaches the runtime and runs the hook entry,
 * and every loaded package (or the system server) is dispatched through HookRuntime.
 */
public abstract class YukiHookModule extends XposedModule {
    /**
     * Set only after the whole onModuleLoaded sequence completes; it stays false if any step
     * throws.
     */
    public boolean initialized;
    /**
     * Empty until parseProcessName runs; a null name from the framework also becomes empty.
     */
    public String processName = "";

    public abstract void attachRuntime();

    public abstract ModuleHookEntry createHookEntry();

    public boolean getRetainPackageContexts() {
        return false;
    }

    public void onInitializationFailed() {
    }

    public final boolean getInitialized() {
        return initialized;
    }

    public final void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public final String getProcessName() {
        return processName;
    }

    public final void parseProcessName(ModuleLoadedParam param) {
        String name = param.getProcessName();
        this.processName = name != null ? name : "";
    }

    @Override
    public void onModuleLoaded(ModuleLoadedParam param) {
        parseProcessName(param);
        // The order matters: the runtime is attached first, then resources are set up with the
        // module's package, source dir and process name, and the hook entry runs last.
        try {
            attachRuntime();
            ApplicationInfo info = getModuleApplicationInfo();
            HookRuntime.initResources(info.packageName, info.sourceDir, processName);
            HookRuntime.runOnHook(createHookEntry());
            setInitialized(true);
        } catch (Throwable t) {
            log(6, "YukiHook-Runtime", "Failed to initialize the module", t);
            onInitializationFailed();
        }
    }

    @Override
    public void onPackageLoaded(PackageLoadedParam param) {
        dispatch(ProcessKind.APP, param, param.getDefaultClassLoader());
    }

    @Override
    public void onPackageReady(PackageReadyParam param) {
        // Uses the param's class loader rather than a default one; after that it takes the same
        // dispatch path as onPackageLoaded.
        dispatch(ProcessKind.APP, param, param.getClassLoader());
    }

    @Override
    public void onSystemServerStarting(SystemServerStartingParam param) {
        if (getInitialized()) {
            // The system server is dispatched as package "android" with no source dir and no
            // ApplicationInfo, and it is flagged as the first package.
            HookRuntime.instance.dispatchLoadPackage(ProcessKind.SYSTEM_SERVER, "android", processName, null, true, "android", param.getClassLoader(), null, true);
        }
    }

    /**
     * Shared by both package callbacks. When the framework supplies no ApplicationInfo, null is
     * passed for the source dir.
     */
    private void dispatch(ProcessKind kind, PackageLoadedParam param, ClassLoader classLoader) {
        if (!getInitialized()) return;
        ApplicationInfo info = param.getApplicationInfo();
        String packageName = param.getPackageName();
        HookRuntime.instance.dispatchLoadPackage(kind, packageName, processName, info != null ? info.sourceDir : null, param.isFirstPackage(), packageName, classLoader, info, true);
    }
}
