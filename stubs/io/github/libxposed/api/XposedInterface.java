// Stand-in for the libxposed API (io.github.libxposed.api, API 102): the framework interface, with the
// members the module calls.
package io.github.libxposed.api;

import android.content.pm.ApplicationInfo;

import java.lang.reflect.Executable;
import java.util.List;

public interface XposedInterface {
    int PRIORITY_DEFAULT = 50;

    int getApiVersion();

    String getFrameworkName();

    String getFrameworkVersion();

    long getFrameworkVersionCode();

    ApplicationInfo getModuleApplicationInfo();

    HookBuilder hook(Executable origin);

    void log(int priority, String tag, String msg, Throwable tr);

    enum ExceptionMode { DEFAULT, PROTECTIVE, PASSTHROUGH }

    interface HookBuilder {
        HookBuilder setPriority(int priority);

        HookBuilder setId(String id);

        HookBuilder setExceptionMode(ExceptionMode mode);

        HookHandle intercept(Hooker hooker);
    }

    interface Hooker {
        Object intercept(Chain chain) throws Throwable;
    }

    interface Chain {
        Executable getExecutable();

        Object getThisObject();

        List<Object> getArgs();

        Object proceed() throws Throwable;

        Object proceed(Object[] args) throws Throwable;
    }

    interface HookHandle {
        Executable getExecutable();

        void unhook();
    }
}
