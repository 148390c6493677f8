package unnamed;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The host process (also called HostConfig): its package, application and class loaders, and the
 * Application lifecycle hooks that run the callbacks each package queued (see LifecycleDispatcher).
 */
public final class HookConfig implements ModuleCallback {
    public static final HookConfig INSTANCE = new HookConfig();
    public static final HookConfig Companion = INSTANCE;
    public static final HookConfig config = INSTANCE;
    public static final HookConfig logger = INSTANCE;
    public static String hostPackageName = "";
    public static Context hostContext;
    public static boolean initialized;
    public static Object systemServerHandle;
    // The queued lifecycle callbacks (ChannelQueue) and their snapshots, replaced on each change.
    public static Collection hooks = new ArrayList();
    public static List snapshots = new ArrayList();
    public static boolean hooksApplied;

    public static String getPackageName() {
        return hostPackageName;
    }

    public static String hostPackage() {
        return hostPackageName;
    }

    public static Application getApplication() {
        return ActivityThread.currentApplication();
    }

    public static Context getContext() {
        return hostContext != null ? hostContext : getApplication();
    }

    public static ClassLoader getModuleClassLoader() {
        return HookConfig.class.getClassLoader();
    }

    public static ClassLoader getClassLoader() {
        Context context = getContext();
        ClassLoader loader = context != null ? context.getClassLoader() : null;
        return loader != null ? loader : getModuleClassLoader();
    }

    public static Class findClass(String name) {
        return CommonUtils2.tryLoadClass(name, getClassLoader());
    }

    public final void error(Throwable throwable) {
        HookLog.logError("An exception occurred in an AppLifecycle callback", throwable, 4);
    }

    public final void onHooksChanged() {
        ArrayList list = new ArrayList(hooks.size());
        for (Object queue : hooks) list.add(new ComponentSnapshot((ChannelQueue) queue));
        snapshots = list;
    }

    // The Application methods are hooked once per process, through the attached framework, and
    // only once a package has queued lifecycle callbacks.
    public final void applyHooks() {
        HookBridge bridge = CommonUtils2.sharedState;
        if (hooksApplied || bridge == null || hooks.isEmpty()) return;
        hooksApplied = true;
        RequestFactory factory = (RequestFactory) bridge.framework;
        try {
            hook(factory, "onTrimMemory", 0, int.class);
            hook(factory, "onConfigurationChanged", 1, Configuration.class);
            hook(factory, "onCreate", 2);
            hook(factory, "onTerminate", 3);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void hook(RequestFactory factory, String name, int kind, Class... parameterTypes) throws NoSuchMethodException {
        Scope scope = new Scope(Application.class.getDeclaredMethod(name, parameterTypes));
        factory.createRequest(scope, factory.getPriority(), new LifecycleDispatcher((byte) kind), null);
    }

    // Runs the queued onCreate (or onTerminate) callbacks of an application directly; the first
    // failure is returned, not thrown.
    public final Throwable dispatch(Application application, boolean created) {
        Throwable first = null;
        for (Object snapshot : snapshots) {
            ChannelQueue queue = ((ComponentSnapshot) snapshot).source;
            MediaSessionHookCallback callback = created ? queue.tail : queue.terminate;
            try {
                if (callback != null) callback.invoke(application);
            } catch (Throwable t) {
                if (first == null) first = t;
            }
        }
        return first;
    }

    // The system server has no Application, so only the start is recorded.
    public final void startSystemServerHook() {
        systemServerHandle = INSTANCE;
    }
}
