/*
 * Routes class lookups between the hook's configured loader and the app's context class loader.
 * Before the runtime is ready, every name goes straight to the configured loader. Once it is
 * ready, names in preloadedClasses try the context loader first; then every name tries the
 * configured loader and, failing that, the context loader. With no context or no context loader,
 * the parent chain given to the constructor handles the lookup.
 */
package unnamed;

import android.content.Context;

import java.util.Set;

public final class AppClassLoader extends ClassLoader {
    public static final SynchronizedLazy sharedInstance;
    public static volatile Set preloadedClasses;
    public static volatile LoadPolicy loaderPolicy;

    public static final AppClassLoader create() {
        HookConfig.Companion.getClass();
        return new AppClassLoader(HookConfig.getClassLoader());
    }

    @Override
    public final Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        HookRuntime runtime = HookRuntime.instance;
        if (!HookRuntime.isReady()) {
            HookConfig.Companion.getClass();
            return HookConfig.getClassLoader().loadClass(name);
        }
        HookConfig.Companion.getClass();
        Context context = HookConfig.getContext();
        if (context != null) {
            ClassLoader classLoader = context.getClassLoader();
            if (classLoader != null) {
                // preloadedClasses is static and volatile, so a set assigned later is seen by the
                // next lookup.
                boolean contains = preloadedClasses.contains(name);
                Class clazz = null;
                if (contains) {
                    Class appClass = null;
                    try {
                        appClass = classLoader.loadClass(name);
                    } catch (ClassNotFoundException e) {
                        // fall back to the other loaders below
                    }
                    if (appClass != null) {
                        return appClass;
                    }
                }
                AppClassLoader.loaderPolicy.getClass();
                HookConfig.Companion.getClass();
                ClassLoader loader = HookConfig.getClassLoader();
                try {
                    clazz = loader.loadClass(name);
                } catch (ClassNotFoundException e) {
                    // fall back to the context class loader below
                }
                // A ClassNotFoundException from this last attempt reaches the caller.
                return clazz == null ? classLoader.loadClass(name) : clazz;
            }
        }
        return super.loadClass(name, resolve);
    }

    static {
        StatefulProvider provider = new StatefulProvider((byte) 3);
        sharedInstance = new SynchronizedLazy(provider);
        // Set.of gives an immutable set, so changing the list means assigning a new set to the
        // field.
        preloadedClasses = Set.of("androidx.lifecycle.ReportFragment");
        loaderPolicy = LoadPolicy.DEFAULT;
    }

    public AppClassLoader(ClassLoader parent) {
        super(parent);
    }
}
