// Stand-in for the libxposed API (io.github.libxposed.api, API 102): the module base class. The
// framework creates the module, attaches itself, and every XposedInterface call goes to it.
package io.github.libxposed.api;

import android.content.pm.ApplicationInfo;

import java.lang.reflect.Executable;

public abstract class XposedModule implements XposedInterface, XposedModuleInterface {
    private XposedInterface base;

    public final void attachFramework(XposedInterface base) {
        if (this.base != null) throw new IllegalStateException("Framework already attached");
        this.base = base;
    }

    private XposedInterface base() {
        if (base == null) throw new IllegalStateException("Framework not attached");
        return base;
    }

    @Override
    public final int getApiVersion() { return base().getApiVersion(); }

    @Override
    public final String getFrameworkName() { return base().getFrameworkName(); }

    @Override
    public final String getFrameworkVersion() { return base().getFrameworkVersion(); }

    @Override
    public final long getFrameworkVersionCode() { return base().getFrameworkVersionCode(); }

    @Override
    public final ApplicationInfo getModuleApplicationInfo() { return base().getModuleApplicationInfo(); }

    @Override
    public final HookBuilder hook(Executable origin) { return base().hook(origin); }

    @Override
    public final void log(int priority, String tag, String msg, Throwable tr) { base().log(priority, tag, msg, tr); }
}
