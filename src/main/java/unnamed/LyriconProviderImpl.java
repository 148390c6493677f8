/*
 * Sets up a provider by assembling a coroutine context with the shared dispatcher, wrapping it in
 * a scope, and wiring a provider service stub, a binder, a ProviderServiceLink and a
 * ProviderRegistrar together. The same ProviderServiceLink is stored as both holder and
 * callbackHolder, and the new instance adds itself to that link's listeners. syncPlayerState asks
 * the link to sync and only logs failures.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LyriconProviderImpl {
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final ProviderServiceLink holder;
    public final ProviderRegistrar registrar;
    public final ProviderServiceLink callbackHolder;
    public final boolean isReusageEnabled;

    public LyriconProviderImpl(Application application, LyriconProviderInfo info, String service) {
        ArgumentSource coroutineContext = new ContextStore();
        ContextElement dispatcher = DispatcherHolder.dispatcher;
        // Add the dispatcher to the context, keeping any interceptor last
        if (dispatcher != EmptyContext.INSTANCE) {
            // Any element already under the dispatcher's key is removed first, so the dispatcher
            // replaces it rather than appearing twice.
            ArgumentSource remaining = coroutineContext.minusKey(dispatcher.getKey());
            if (remaining == EmptyContext.INSTANCE) {
                coroutineContext = dispatcher;
            } else {
                ContextElement interceptor = (ContextElement) remaining.get(KindSingleton.INTERCEPTOR_KEY);
                if (interceptor == null) {
                    coroutineContext = new CombinedContext(remaining, dispatcher);
                } else {
                    ArgumentSource left = remaining.minusKey(KindSingleton.INTERCEPTOR_KEY);
                    if (left == EmptyContext.INSTANCE) {
                        // When only the interceptor is left, the result is just the dispatcher
                        // followed by the interceptor.
                        coroutineContext = new CombinedContext(dispatcher, interceptor);
                    } else {
                        coroutineContext = new CombinedContext(new CombinedContext(left, dispatcher), interceptor);
                    }
                }
            }
        }
        ProviderScope scope = CommonUtils2.wrap(coroutineContext);
        ProviderStub providerService = new ProviderStub();
        // attachInterface registers the stub as its own local interface for the descriptor string.
        providerService.attachInterface(providerService, "io.github.example.lyricon.provider.IProviderService");
        this.holder = new ProviderServiceLink(this);
        ProviderBinderStub binder = new ProviderBinderStub(info, providerService, this.holder);
        this.registrar = new ProviderRegistrar(application, service, binder, this.holder, scope);
        this.callbackHolder = this.holder;
        this.isReusageEnabled = true;
        // The instance registers itself last, after all fields are assigned.
        this.callbackHolder.listeners.add(this);
    }

    public final void syncPlayerState() {
        Object result;
        try {
            this.holder.syncState();
            result = KindSingleton.UNIT;
        } catch (Throwable e) {
            result = new FailureResult(e);
        }
        // Failures in syncState are logged under the LyriconProviderImpl tag and are not rethrown.
        Throwable error = ResultUtils.exceptionOrNull(result);
        if (error != null) {
            Log.e("LyriconProviderImpl", "Failed to sync player state", error);
        }
    }
}
