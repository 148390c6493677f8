/*
 * A two-step coroutine body for the registrar: the first invokeSuspend call waits, and the resumed
 * call does the work of its kind. create makes a fresh copy with the same registrar and kind and
 * with label 0, which apply then runs at once.
 */
package unnamed;

/**
 * The registrar's jobs. Kind 0 retries: after retryDelay, which then doubles, it registers again.
 * Kind 1 is the registration timeout: unanswered after TIMEOUT, the attempt is dropped and a retry
 * starts.
 */
public final class ScopeLauncher extends SuspendLambda implements BinaryFunction {
    public static final long TIMEOUT = 3000L;
    public final ProviderRegistrar registrar;
    public final byte kind;
    public int label;

    public ScopeLauncher(ProviderRegistrar registrar, Continuation continuation, byte kind) {
        super(continuation);
        this.registrar = registrar;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object scope, Object continuation) {
        return ((ScopeLauncher) create(scope, (Continuation) continuation)).invokeSuspend(KindSingleton.UNIT);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ScopeLauncher(registrar, continuation, kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultUtils.throwOnFailure(result);
        if (label == 0) {
            // label is set before delay is called, so when the suspended delay resumes
            // invokeSuspend, the wait is skipped and the work below runs once.
            label = 1;
            if (Delay.delay(kind == 0 ? registrar.retryDelay : TIMEOUT, this) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
        ProviderRegistrar registrar = this.registrar;
        if (kind == 0) {
            // The wait just taken used the old value, so a retryDelay of 1000 waits 1000 ms now
            // and 2000 ms on the next retry.
            registrar.retryDelay *= 2;
            registrar.registerProvider(false);
        } else if (registrar.connectionState.transition(ServiceEventType.REGISTRATION_TIMEOUT).notice == ConnectionDetail.CONNECT_TIMEOUT) {
            registrar.binder.cancelPendingCallback(registrar.callback);
            registrar.restartRegistration();
        }
        return KindSingleton.UNIT;
    }
}
