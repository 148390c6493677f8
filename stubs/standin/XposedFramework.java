// Stand-in for the Xposed framework (the host side of libxposed API 102). It reads
// META-INF/xposed/java_init.list from the class path, creates each entry, attaches itself and calls
// onModuleLoaded; it calls onPackageLoaded with a package, its class loader and ApplicationInfo; it keeps
// hookers per Executable by priority; and call() runs a hooked method as the framework does when the app
// calls it: the hooker chain, then the original by reflection.
package standin;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;

import io.github.libxposed.api.XposedInterface;
import io.github.libxposed.api.XposedModule;
import io.github.libxposed.api.XposedModuleInterface;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class XposedFramework implements XposedInterface {
    public final ApplicationInfo moduleInfo;
    public final String processName;
    public final List<XposedModule> modules = new ArrayList<>();
    private final Map<Executable, List<Hook>> hooks = new HashMap<>();

    public XposedFramework(ApplicationInfo moduleInfo, String processName) {
        this.moduleInfo = moduleInfo;
        this.processName = processName;
    }

    /** Creates, attaches and loads every entry class that a java_init.list on the class path names. */
    public List<XposedModule> loadModules(ClassLoader loader) throws Exception {
        List<XposedModule> loaded = new ArrayList<>();
        Set<String> names = new LinkedHashSet<>();
        Enumeration<URL> lists = loader.getResources("META-INF/xposed/java_init.list");
        while (lists.hasMoreElements()) {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(lists.nextElement().openStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String name = line.trim();
                    // A class loader may list the same file twice; each entry is created once.
                    if (name.isEmpty() || name.startsWith("#") || !names.add(name)) continue;
                    XposedModule module = (XposedModule) loader.loadClass(name).getDeclaredConstructor().newInstance();
                    module.attachFramework(this);
                    modules.add(module);
                    loaded.add(module);
                    module.onModuleLoaded(new XposedModuleInterface.ModuleLoadedParam() {
                        public boolean isSystemServer() { return "system_server".equals(processName); }
                        public String getProcessName() { return processName; }
                    });
                }
            }
        }
        return loaded;
    }

    public void loadPackage(String packageName, ClassLoader loader, ApplicationInfo info, boolean first) {
        XposedModuleInterface.PackageLoadedParam param = new XposedModuleInterface.PackageLoadedParam() {
            public String getPackageName() { return packageName; }
            public ApplicationInfo getApplicationInfo() { return info; }
            public ClassLoader getDefaultClassLoader() { return loader; }
            public boolean isFirstPackage() { return first; }
        };
        for (XposedModule module : modules) module.onPackageLoaded(param);
    }

    /** Asks every module to save its state for a hot reload; true only when all of them agree. */
    public boolean hotReloading(Bundle extras) {
        Object[] saved = new Object[1];
        XposedModuleInterface.HotReloadingParam param = new XposedModuleInterface.HotReloadingParam() {
            public Bundle getExtras() { return extras; }
            public void setSavedInstanceState(Object state) { saved[0] = state; }
        };
        for (XposedModule module : modules) {
            if (!module.onHotReloading(param)) return false;
        }
        return true;
    }

    public List<XposedInterface.HookHandle> hooks(Executable origin) {
        synchronized (hooks) {
            return new ArrayList<>(hooks.getOrDefault(origin, Collections.emptyList()));
        }
    }

    /** Runs origin as the hooked app calls it. */
    public Object call(Executable origin, Object thisObject, Object... args) throws Throwable {
        List<Hook> chain;
        synchronized (hooks) {
            chain = new ArrayList<>(hooks.getOrDefault(origin, Collections.emptyList()));
        }
        // Only calls made through this method reach the hookers, and code that invokes origin
        // directly runs unhooked. The real framework intercepts every call to a hooked method.
        return new Call(origin, thisObject, chain, 0).proceed(args);
    }

    @Override
    public int getApiVersion() { return 102; }

    @Override
    public String getFrameworkName() { return "StandIn"; }

    @Override
    public String getFrameworkVersion() { return "1.0"; }

    @Override
    public long getFrameworkVersionCode() { return 1; }

    @Override
    public ApplicationInfo getModuleApplicationInfo() { return moduleInfo; }

    @Override
    public void log(int priority, String tag, String msg, Throwable tr) {
        Log.println(priority, tag, tr == null ? msg : msg + '\n' + Log.getStackTraceString(tr));
    }

    @Override
    public HookBuilder hook(Executable origin) {
        Hook hook = new Hook(origin);
        return new HookBuilder() {
            public HookBuilder setPriority(int priority) { hook.priority = priority; return this; }
            public HookBuilder setId(String id) { hook.id = id; return this; }
            public HookBuilder setExceptionMode(ExceptionMode mode) { hook.mode = mode; return this; }
            public HookHandle intercept(Hooker hooker) {
                hook.hooker = hooker;
                synchronized (hooks) {
                    List<Hook> list = hooks.computeIfAbsent(origin, k -> new ArrayList<>());
                    // Higher priority runs first; equal priorities keep their order.
                    int i = 0;
                    while (i < list.size() && list.get(i).priority >= hook.priority) i++;
                    list.add(i, hook);
                }
                return hook;
            }
        };
    }

    private final class Hook implements HookHandle {
        final Executable origin;
        int priority = PRIORITY_DEFAULT;
        String id;
        ExceptionMode mode = ExceptionMode.DEFAULT;
        Hooker hooker;

        Hook(Executable origin) { this.origin = origin; }

        public Executable getExecutable() { return origin; }

        public void unhook() {
            synchronized (hooks) {
                List<Hook> list = hooks.get(origin);
                if (list != null) list.remove(this);
            }
        }
    }

    private final class Call implements Chain {
        final Executable origin;
        final Object thisObject;
        final List<Hook> chain;
        final int index;
        Object[] args = new Object[0];
        boolean proceeded;

        Call(Executable origin, Object thisObject, List<Hook> chain, int index) {
            this.origin = origin;
            this.thisObject = thisObject;
            this.chain = chain;
            this.index = index;
        }

        public Executable getExecutable() { return origin; }

        public Object getThisObject() { return thisObject; }

        public List<Object> getArgs() { return Collections.unmodifiableList(Arrays.asList(args)); }

        public Object proceed() throws Throwable { return proceed(args); }

        public Object proceed(Object[] args) throws Throwable {
            this.args = args;
            proceeded = true;
            if (index < chain.size()) {
                Hook hook = chain.get(index);
                Call next = new Call(origin, thisObject, chain, index + 1);
                next.args = args;
                try {
                    return hook.hooker.intercept(next);
                } catch (Throwable t) {
                    // Outside PASSTHROUGH, a hooker's own failure is logged and the rest of the chain runs.
                    if (hook.mode == ExceptionMode.PASSTHROUGH || next.proceeded) throw t;
                    log(Log.ERROR, "StandInXposed", "Hooker failed on " + origin, t);
                    return next.proceed(args);
                }
            }
            try {
                origin.setAccessible(true);
                if (origin instanceof Method) return ((Method) origin).invoke(thisObject, args);
                return ((Constructor<?>) origin).newInstance(args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}
