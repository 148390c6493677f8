/*
 * Holds a reflected method together with a receiver that can be changed, and calls the method so
 * that the target's own exceptions surface unwrapped.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** A method found by ReflectOptions; invoke calls it on the bound receiver (or the holder's instance). */
public final class MethodSpec extends MemberQuery {
    public final Method method;
    public Object receiver;

    public MethodSpec(Method method, Object receiver) {
        super(method);
        this.method = method;
        this.receiver = receiver;
    }

    /**
     * Replaces any earlier receiver and returns this, so calls can be chained.
     */
    public final MethodSpec bindReceiver(Object receiver) {
        this.receiver = receiver;
        return this;
    }

    public final Object invoke(Object... args) {
        try {
            // Runs on every call, so non-public methods can be invoked too.
            method.setAccessible(true);
            // A null receiver works only for static methods. Instance methods throw
            // NullPointerException.
            return method.invoke(receiver, args);
        } catch (InvocationTargetException e) {
            // The target's exception is rethrown as is, checked or not. The throw keyword is only
            // there for the compiler, because sneakyThrow never returns.
            throw MethodSpec.<RuntimeException>sneakyThrow(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The cast to T is erased, so any Throwable escapes without being declared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
