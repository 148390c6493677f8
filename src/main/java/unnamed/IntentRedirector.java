/*
 * Before a hooked call runs, swaps its first Intent argument for one aimed at a proxy Activity,
 * when the original targets a class in the host package. The proxy name comes from instantiating
 * the target class as a ModuleActivity and asking it. The name is checked against the host's class
 * loader and cached per class. An empty string in the cache stands for the default proxy.
 */
package unnamed;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class IntentRedirector implements ScopeListener {
    /**
     * Maps each target Class to its proxy class name. The empty string records "use the default",
     * since a ConcurrentHashMap cannot store null values.
     */
    public final ConcurrentHashMap cache;
    public final Application application;

    public IntentRedirector(ConcurrentHashMap cache, Application application) {
        this.cache = cache;
        this.application = application;
    }

    @Override
    public final void onEnter(HookCall param) {
        int intentIndex;
        Object[] args = param.args;
        int length = args.length;
        int i = 0;

        // Finds the first argument that is an Intent. If none is, intentIndex stays -1 and the
        // arguments are left untouched.
        while (true) {
            if (i >= length) {
                intentIndex = -1;
                break;
            }

            if (args[i] instanceof Intent) {
                intentIndex = i;
                break;
            }
            i++;
        }

        if (intentIndex >= 0) {
            Intent intent = (Intent) args[intentIndex];
            Intent replacement = intent;

            // Only intents aimed at a component of the host package are redirected
            ComponentName component = intent.getComponent();
            if (component != null) {
                String pkgName = component.getPackageName();
                HookConfig.config.getClass();
                if (ObjectUtils.equal(pkgName, HookConfig.hostPackage())) {
                    // Load the targeted class
                    Class<?> cls = HookConfig.findClass(component.getClassName());
                    // A class that cannot be found leaves the Intent unchanged.
                    if (cls != null) {
                        // Look for the cached proxy
                        Object proxyName = this.cache.get(cls);
                        if (proxyName == null) {
                            // Read the proxy Activity declared by the targeted class
                            Object declared;
                            try {
                                // The target is created with no arguments. Any throwable,
                                // including a failed cast to ModuleActivity, becomes a
                                // FailureResult, so it is logged below and the default proxy is
                                // used.
                                declared = ((ModuleActivity) CommonUtils2.newInstance(cls, Arrays.copyOf(new Object[0], 0))).getProxyClassName();
                            } catch (Throwable e) {
                                declared = new FailureResult(e);
                            }
                            Throwable error = ResultUtils.exceptionOrNull(declared);
                            if (error == null) {
                                // A blank declared name counts as "none", so the default proxy is
                                // used without a log entry.
                                String declaredName = (String) (StringUtils.isBlank((String) declared) ? null : declared);
                                proxyName = declaredName;
                                if (proxyName != null) {
                                    Context hostContext = HookConfig.hostContext;
                                    ClassLoader classLoader;
                                    // Prefers the host context's class loader, and falls back to
                                    // the application's when the context or its loader is null.
                                    if (hostContext == null || (classLoader = hostContext.getClassLoader()) == null) {
                                        classLoader = this.application.getClassLoader();
                                    }

                                    // Check if the proxy class exists
                                    Object loaded;
                                    try {
                                        loaded = classLoader.loadClass(declaredName);
                                        loaded.getClass();
                                    } catch (Throwable e) {
                                        loaded = new FailureResult(e);
                                    }

                                    if ((Class) (loaded instanceof FailureResult ? null : loaded) == null) {
                                        List entries = HookLog.entries;
                                        HookLog.log("The proxy Activity \"" + declaredName + "\" declared by \"" + cls.getName() + "\" was not found in the host, the default proxy is used instead", null, 6);
                                        proxyName = null;
                                    }
                                }
                            } else {
                                List entries = HookLog.entries;
                                // The reading error is passed to the log together with the
                                // message.
                                HookLog.log("Failed to read the proxy Activity declared by \"" + cls.getName() + "\", the default proxy is used instead", error, 4);
                                proxyName = null;
                            }

                            if (proxyName == null) {
                                proxyName = "";
                            }

                            // Write to the cache
                            Object existing = this.cache.putIfAbsent(cls, proxyName);
                            if (existing != null) {
                                proxyName = existing;
                            }
                        }

                        CharSequence cachedName = (CharSequence) proxyName;
                        // An empty cached name selects the default proxy. For example, "" leads to
                        // CommonUtils2.defaultProxyClassName.
                        String proxyClassName = (String) (cachedName.length() == 0 ? null : cachedName);

                        if (proxyClassName == null) {
                            proxyClassName = CommonUtils2.defaultProxyClassName;
                        }

                        // The proxy Intent carries only the component and the original Intent as
                        // an extra. Flags and data stay inside that extra.
                        Intent proxyIntent = new Intent();
                        proxyIntent.setClassName(component.getPackageName(), proxyClassName);
                        proxyIntent.putExtra(CommonUtils2.originalIntentKey, intent);
                        replacement = proxyIntent;
                    }
                }
            }

            // The args array is changed in place, so the replacement takes effect only if the
            // caller passes this same array on to the original method.
            args[intentIndex] = replacement;

        }
    }
}
