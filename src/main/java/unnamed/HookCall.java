package unnamed;

import java.lang.reflect.Executable;

/**
 * One call of a hooked member as the listeners see it. A listener may rewrite args, or set skipped
 * with a result or exception of its own.
 */
public final class HookCall {
    public final Executable member;
    public final Object thisObject;
    public Object[] args;
    public final Object errorHandler;
    public Object result;
    public Throwable exception;
    public boolean skipped;

    public HookCall(Executable member, Object thisObject, Object[] args, Object errorHandler) {
        this.member = member;
        this.thisObject = thisObject;
        this.args = args;
        this.errorHandler = errorHandler;
    }

    public final void setThrowable(Throwable throwable) {
        this.exception = throwable;
        this.result = null;
    }

    @Override
    public final String toString() {
        return "HookCall(member=" + member + ", thisObject=" + thisObject + ")";
    }
}
