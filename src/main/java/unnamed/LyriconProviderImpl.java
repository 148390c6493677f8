package unnamed;

import android.app.Application;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LyriconProviderImpl {
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final ProviderHolder2 holder;
    public final ProviderRegistrar registrar;
    public final ProviderHolder2 callbackHolder;
    public final boolean isReusageEnabled;

    /**
     * Builds the coroutine scope, binder stub and registrar, then registers this instance as a
     * listener on its own holder.
     */
    public LyriconProviderImpl(Application application, ProviderCallback2 info, String service) {
        ArgumentSource coroutineContext = new ContextStore();
        ContextElement plus = DispatcherHolder.dispatcher;
        // Add the dispatcher to the context, keeping any interceptor last
        if (plus != EmptyContext.INSTANCE) {
            ArgumentSource minusKey = coroutineContext.minusKey(plus.getKey());
            // If the store held nothing besides the dispatcher's key, the dispatcher alone becomes
            // the context.
            if (minusKey == EmptyContext.INSTANCE) {
                coroutineContext = plus;
            } else {
                ContextElement interceptor = (ContextElement) minusKey.get(Dispatcher2.kindZero);
                if (interceptor == null) {
                    coroutineContext = new CombinedContext(minusKey, plus);
                } else {
                    ArgumentSource left = minusKey.minusKey(Dispatcher2.kindZero);
                    // With only an interceptor left, the result is just the dispatcher followed by
                    // the interceptor.
                    if (left == EmptyContext.INSTANCE) {
                        coroutineContext = new CombinedContext(plus, interceptor);
                    } else {
                        coroutineContext = new CombinedContext(new CombinedContext(left, plus), interceptor);
                    }
                }
            }
        }
        ProviderScope scope = CommonUtils2.wrap(coroutineContext);
        ProviderStub iProviderService = new ProviderStub();
        // attachInterface lets an in-process queryLocalInterface call with this descriptor return
        // the stub itself.
        iProviderService.attachInterface(iProviderService, "io.github.example.lyricon.provider.IProviderService");
        this.holder = new ProviderHolder2(this);
        ProviderBinderStub binder = new ProviderBinderStub(info, iProviderService, this.holder);
        this.registrar = new ProviderRegistrar(application, service, binder, this.holder, scope);
        // callbackHolder and holder are the same object.
        this.callbackHolder = this.holder;
        this.isReusageEnabled = true;
        this.callbackHolder.listeners.add(this);
    }

    /**
     * Any failure in syncState is logged and never thrown.
     */
    public final void syncPlayerState() {
        Object result;
        try {
            this.holder.syncState();
            result = Dispatcher2.kindSix;
        } catch (Throwable th) {
            result = new FailureResult(th);
        }
        Throwable error = ResultUtils.exceptionOrNull(result);
        if (error != null) {
            Log.e("LyriconProviderImpl", "Failed to sync player state", error);
        }
    }
}
