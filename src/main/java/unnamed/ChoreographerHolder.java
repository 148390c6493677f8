package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.lang.reflect.Method;

public abstract class ChoreographerHolder {

    private static volatile Choreographer choreographer;

    static {
        Object result;
        // Any failure, such as Handler.createAsync being absent, is captured as a FailureResult
        // and leaves the dispatcher null, so class initialization does not fail.
        try {
            result = new HandlerDispatcher(createAsyncHandler(Looper.getMainLooper()), false);
        } catch (Throwable th) {
            result = new FailureResult(th);
        }
        HandlerDispatcher dispatcher = (HandlerDispatcher) (result instanceof FailureResult ? null : result);
    }

    /**
     * Calls Handler.createAsync reflectively; its messages are asynchronous and are not held back
     * by sync barriers. Any failure is rethrown unwrapped.
     */
    public static final Handler createAsyncHandler(Looper looper) {
        try {
            Method declaredMethod = Handler.class.getDeclaredMethod("createAsync", new Class[]{Looper.class});
            Object invoke = declaredMethod.invoke(null, new Object[]{looper});
            invoke.getClass();
            return (Handler) invoke;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Throws th unchanged, checked or not, through an inferred type parameter. It never returns;
     * the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
