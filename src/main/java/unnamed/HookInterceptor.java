/*
 * Intercepts a hooked executable in one of two modes, chosen by kind. Kind 0 guards a delegate
 * interceptor with a session: the original method runs directly when the session refuses entry.
 * Any other kind wraps the call in a HookCall. It runs the listener's onEnter, then the original
 * method unless skipped, then onExit. Failures from the listener are reported through a
 * SwitchFunction, and the call state is rolled back. Every throwable leaves intercept unchanged
 * through sneakyThrow.
 */
package unnamed;

import io.github.libxposed.api.XposedInterface;

import java.lang.reflect.Executable;

public final class HookInterceptor implements XposedInterface.Hooker {
    public final byte kind;
    public final Object first;
    public final Object second;


    public Object intercept(XposedInterface.Chain chain) {
        try {
            byte kind = this.kind;
            Object second = this.second;
            Object first = this.first;
            switch (kind) {
                case 0:
                    Object result;
                    ModuleSession session = (ModuleSession) first;
                    HookInterceptor delegate = (HookInterceptor) second;
                    // When tryEnter refuses, the delegate is bypassed entirely. Otherwise exit
                    // sits in finally, so the session is released even if the delegate throws.
                    if (!session.tryEnter()) {
                        result = chain.proceed();
                    } else {
                        try {
                            result = delegate.intercept(chain);
                        } finally {
                            session.exit();
                        }
                    }
                    return result;
                default:
                    ScopeListener listener = (ScopeListener) first;
                    HookBridge bridge = (HookBridge) second;

                    Executable member = chain.getExecutable();
                    Object thisObject = chain.getThisObject();
                    Object[] args = chain.getArgs().toArray(new Object[0]);
                    // This handler is shared by the HookCall and both listener catch blocks, so
                    // listener failures are reported rather than propagated.
                    SwitchFunction handleThrowable = new SwitchFunction(bridge, (byte) 3);

                    HookCall call = new HookCall(member, thisObject, args, handleThrowable);
                    try {
                        // If onEnter throws, the result, exception and skip flag are reset, so the
                        // original method still runs. Argument changes made before the throw are
                        // kept.
                        listener.onEnter(call);
                    } catch (Throwable t) {
                        handleThrowable.invoke(t);
                        call.result = null;
                        call.exception = null;
                        call.skipped = false;
                    }

                    if (!call.skipped) {
                        try {
                            // The original receives call.args, so replacements made in onEnter
                            // reach it. A thrown exception is stored instead of escaping, so
                            // onExit can inspect or clear it.
                            call.result = chain.proceed(call.args);
                        } catch (Throwable t) {
                            call.exception = t;
                        }
                    }

                    // This snapshot lets a failing onExit be undone, restoring the outcome the
                    // original method or onEnter produced.
                    Object resultBeforeExit = call.result;
                    Throwable exceptionBeforeExit = call.exception;
                    try {
                        listener.onExit(call);
                    } catch (Throwable t) {
                        handleThrowable.invoke(t);
                        call.result = resultBeforeExit;
                        call.exception = exceptionBeforeExit;
                    }

                    Throwable exception = call.exception;
                    // A stored exception wins over any result. If onExit sets both, only the
                    // exception is seen by the caller.
                    if (exception != null) {
                        throw exception;
                    }
                    return call.result;
            }
        } catch (Throwable thrown) {
            // This also catches the exception rethrown just above, and passes it on as the same
            // object.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it on intercept
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable keeps its real type. The
        // RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }


    /**
     * For kind 0, first must be a ModuleSession and second a HookInterceptor. For every other
     * kind, they must be a ScopeListener and a HookBridge, or intercept fails on the casts.
     */
    public HookInterceptor(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

}
