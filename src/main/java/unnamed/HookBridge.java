/*
 * Turns hook requests into libxposed hooks, building one HookBuilder per Scope member with the
 * given priority, an optional id and PASSTHROUGH exception mode. Each constructor fills framework
 * and session with a different kind of object, and each method casts them to the type it expects.
 * initialize publishes a new bridge into CommonUtils2.sharedState and clears HookRegistry's
 * entries under its lock. runGuarded and callGuarded bracket work with ModuleSession.tryEnter and
 * exit, so a retiring session refuses new work.
 */
package unnamed;

import io.github.libxposed.api.XposedInterface;

import java.lang.reflect.Executable;
import java.lang.reflect.Member;

public final class HookBridge implements RequestFactory {
    public final Object framework;
    public final Object session;

    public HookBridge() {
        // The default bridge has no session, and a SelectorFunction stands in as its framework
        // callback.
        this(null, new SelectorFunction((byte) 23));
    }

    @Override
    public final int getPriority() {
        return XposedInterface.PRIORITY_DEFAULT;
    }

    @Override
    public final Handle createRequest(Scope scope, int priority, ScopeListener scopeListener, String identifier) {
        HookInterceptor hookInterceptor = new HookInterceptor(scopeListener, this, (byte) 1);
        if (scope instanceof Scope) {
            YukiHookModule module = (YukiHookModule) this.framework;
            Member member = scope.member;
            // Fails fast with NullPointerException when the scope carries no member.
            member.getClass();
            XposedInterface.HookBuilder builder = module.hook((Executable) member).setPriority(priority);
            if (identifier != null) {
                builder.setId(identifier);
            }
            XposedInterface.HookBuilder passthroughBuilder = builder.setExceptionMode(XposedInterface.ExceptionMode.PASSTHROUGH);
            ModuleSession session = (ModuleSession) this.session;
            // When a session exists, the installed callback is a session-bound HookInterceptor
            // around the plain one; otherwise it is the plain interceptor.
            XposedInterface.HookHandle handle = passthroughBuilder.intercept(session != null ? new HookInterceptor(session, hookInterceptor, (byte) 0) : hookInterceptor);
            return new UnhookHandle(handle);
        }
        throw new CustomRuntimeException();
    }

    public final void initialize(RequestFactory requestFactory) {
        int apiVersion = ((YukiHookModule) this.framework).getApiVersion();
        String frameworkName = ((YukiHookModule) this.framework).getFrameworkName();
        ((YukiHookModule) this.framework).getFrameworkVersion();
        ((YukiHookModule) this.framework).getFrameworkVersionCode();
        YukiHookModule module = (YukiHookModule) this.framework;
        KindSingleton dispatcher = new KindSingleton(module);
        // A null factory falls back to this bridge, so the published state always holds a request
        // factory.
        if (requestFactory == null) {
            requestFactory = this;
        }
        CommonUtils2.sharedState = new HookBridge(apiVersion, frameworkName, dispatcher, requestFactory, new LogReference(4, XposedInterface.class, module, "log", "log(ILjava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V"));
        // Previously registered entries are cleared while holding HookRegistry.lock.
        synchronized (HookRegistry.lock) {
            HookRegistry.entries.clear();
        }
        synchronized (KindSingleton.LOCK) {
        }
    }

    // Runs the block only while the session still accepts new users.
    public final void runGuarded(NullaryFunction block) {
        ModuleSession session = (ModuleSession) this.session;
        // With no session the block always runs. When tryEnter refuses, the block is skipped
        // silently, and exit in the finally keeps the depth balanced even if the block throws.
        if (session == null || session.tryEnter()) {
            try {
                block.nextSeed();
            } finally {
                if (session != null) {
                    session.exit();
                }
            }
        }
    }

    public final void reportError(Throwable throwable) {
        ((UnaryFunction) this.framework).invoke(throwable);
    }

    /**
     * Works like runGuarded but returns the block's result. A refused session logs a message and
     * returns null, so a null result can mean either a skipped block or a block that returned
     * null.
     */
    public final Object callGuarded(NullaryFunction block) {
        ModuleSession session = (ModuleSession) this.session;
        if (session == null) {
            return block.nextSeed();
        }
        if (session.tryEnter()) {
            try {
                return block.nextSeed();
            } finally {
                session.exit();
            }
        }
        DebugLogger.log("This module session is retiring.");
        return null;
    }

    public HookBridge(ModuleSession session, UnaryFunction callback) {
        this.session = session;
        this.framework = callback;
    }

    public HookBridge(int apiVersion, String frameworkName, KindSingleton dispatcher, RequestFactory factory, LogReference logger) {
        this.framework = factory;
        this.session = logger;
    }

    public HookBridge(YukiHookModule module, ModuleSession session) {
        this.framework = module;
        this.session = session;
    }
}
