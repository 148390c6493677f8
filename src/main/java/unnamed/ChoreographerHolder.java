/*
 * Builds, at class load, a HandlerDispatcher over an asynchronous Handler for the main looper,
 * which createAsyncHandler obtains by reflection. Any failure is captured as a FailureResult, so
 * class initialization still completes.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.lang.reflect.Method;

public abstract class ChoreographerHolder {

    private static volatile Choreographer choreographer;

    static {
        Object result;
        try {
            result = new HandlerDispatcher(createAsyncHandler(Looper.getMainLooper()), false);
        } catch (Throwable e) {
            result = new FailureResult(e);
        }
        // Holds null when creation failed, because a FailureResult is never cast.
        HandlerDispatcher dispatcher = (HandlerDispatcher) (result instanceof FailureResult ? null : result);
    }

    public static final Handler createAsyncHandler(Looper looper) {
        try {
            Method method = Handler.class.getDeclaredMethod("createAsync", new Class[]{Looper.class});
            // createAsync is static, so invoke is given a null receiver.
            Object handler = method.invoke(null, new Object[]{looper});
            handler.getClass();
            return (Handler) handler;
        } catch (Throwable e) {
            // A missing createAsync surfaces as NoSuchMethodException, which the static block
            // turns into a FailureResult.
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Throws throwable unchanged, checked or not, through an inferred type parameter. It never
     * returns; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
