// Stand-in for the libxposed API (io.github.libxposed.api, API 102): the module callbacks and their
// parameters, with the members the module calls.
package io.github.libxposed.api;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import java.util.List;

public interface XposedModuleInterface {
    default void onModuleLoaded(ModuleLoadedParam param) {}

    default void onPackageLoaded(PackageLoadedParam param) {}

    default void onPackageReady(PackageReadyParam param) {}

    default void onSystemServerStarting(SystemServerStartingParam param) {}

    default boolean onHotReloading(HotReloadingParam param) { return false; }

    default void onHotReloaded(HotReloadedParam param) {}

    interface ModuleLoadedParam {
        boolean isSystemServer();

        String getProcessName();
    }

    interface PackageLoadedParam {
        String getPackageName();

        ApplicationInfo getApplicationInfo();

        ClassLoader getDefaultClassLoader();

        boolean isFirstPackage();
    }

    interface PackageReadyParam extends PackageLoadedParam {
        ClassLoader getClassLoader();
    }

    interface SystemServerStartingParam {
        ClassLoader getClassLoader();
    }

    interface HotReloadingParam {
        Bundle getExtras();

        void setSavedInstanceState(Object state);
    }

    interface HotReloadedParam extends ModuleLoadedParam {
        Bundle getExtras();

        Object getSavedInstanceState();

        List<XposedInterface.HookHandle> getOldHookHandles();
    }
}
