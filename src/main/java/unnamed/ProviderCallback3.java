package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.media.MediaMetadata;
import android.media.session.PlaybackState;
import android.os.Build;

import java.util.List;

/**
 * Kind selects the behaviour: 0 and 1 install hook handlers, 2 sets up the provider for an
 * Application, 3 tears it down, 4 forwards playback state, and any other value forwards metadata.
 * Every branch works on the same hostState.
 */
public final class ProviderCallback3 implements UnaryFunction {
    public final byte kind;
    public final MediaSessionHooker hostState;

    public ProviderCallback3(MediaSessionHooker mediaSessionHooker, byte b) {
        this.kind = b;
        this.hostState = mediaSessionHooker;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        Object obj2 = null;
        MediaMetadata mediaMetadata = null;
        PlaybackState playbackState = null;
        Object obj3 = this.hostState;
        switch (b) {
            case 0:
                HookManager hookManager = (HookManager) obj;
                hookManager.getClass();
                // Kind 0 installs a kind-4 callback, which forwards playback state. Kind 1
                // installs kind 5, which reaches the default metadata branch.
                ProviderCallback3 callback = new ProviderCallback3((MediaSessionHooker) obj3, (byte) 4);
                hookManager.hookFactory.handler = callback;
                // The handler is set before hookTargets runs, so immediately installed hooks
                // already see it. In any other mode hookTargets is not called here.
                if (hookManager.module == InitMode.IMMEDIATE) {
                    hookManager.hookTargets();
                    return Dispatcher2.kindSix;
                }
                return Dispatcher2.kindSix;
            case 1:
                HookManager hookManager2 = (HookManager) obj;
                hookManager2.getClass();
                ProviderCallback3 callback2 = new ProviderCallback3((MediaSessionHooker) obj3, (byte) 5);
                hookManager2.hookFactory.handler = callback2;
                if (hookManager2.module == InitMode.IMMEDIATE) {
                    hookManager2.hookTargets();
                    return Dispatcher2.kindSix;
                }
                return Dispatcher2.kindSix;
            case 2:
                Application it = (Application) obj;
                MediaSessionHooker mediaSessionHooker = (MediaSessionHooker) obj3;
                it.getClass();
                // hookState is set first so the metadata branch can start lyric loads. Kind 4 and
                // the default branch ignore events while pendingEntry is still null.
                mediaSessionHooker.hookState = new AppInitializer(it);
                String packageName = it.getPackageName();
                packageName.getClass();
                ProviderLogoCompanion logoCompanion = ProviderLogo.Companion;
                logoCompanion.getClass();
                // Type 1, which toString shows as SVG, and not colorful. The data is the UTF-8
                // bytes of the markup.
                ProviderLogo providerLogo = new ProviderLogo(1, false, "<svg viewBox=\"0 0 24 24\" width=\"64\" height=\"64\" xmlns=\"http://www.w3.org/2000/svg\"><path fill=\"#444444\" d=\"M12 3v10.55A4 4 0 1 0 14 17V7h4V3h-6z\"/></svg>".getBytes(TextCharsets.UTF_8));
                String processName = Application.getProcessName();
                ProviderCallback2 providerCallback2 = new ProviderCallback2("com.dorreria.mornyeprovider", packageName, providerLogo, null, processName);
                BridgeBootState bootState = BridgeBootState.INSTANCE;
                // The receiver is registered at most once per process. The flag is checked again
                // inside the lock so two concurrent callers cannot both register.
                if (!BridgeBootState.registered && !BridgeBootState.registered) {
                    synchronized (bootState) {
                        if (!BridgeBootState.registered) {
                            IntentFilter intentFilter = new IntentFilter("io.github.proify.lyricon.lyric.bridge.CENTRAL_BOOT_COMPLETED");
                            Context applicationContext = it.getApplicationContext();
                            BootCompletedReceiver receiver = BridgeBootState.receiver;
                            // From API 33 registerReceiver takes an export flag, and 2 is
                            // RECEIVER_EXPORTED. Older releases get 0.
                            if (Build.VERSION.SDK_INT >= 33) {
                                applicationContext.registerReceiver(receiver, intentFilter, null, null, 2);
                            } else {
                                applicationContext.registerReceiver(receiver, intentFilter, null, null, 0);
                            }
                            BridgeBootState.registered = true;
                        }
                    }
                }
                LyriconProviderImpl lyriconProviderImpl = new LyriconProviderImpl(it, providerCallback2, "com.android.systemui");
                PlayerStateStore store = lyriconProviderImpl.holder.player;
                // Marks the player active under the store lock. The listener is called only after
                // the lock is released.
                synchronized (store.lock) {
                    store.state = PlayerState.copy(store.state, null, null, null, true, 23);
                }
                store.listener.onActiveChanged(true);
                if (!lyriconProviderImpl.started.get()) {
                    lyriconProviderImpl.registrar.registerProvider(true);
                }
                // Published only after the provider is set up and registered, so hook callbacks
                // never see a half-initialised entry.
                mediaSessionHooker.pendingEntry = lyriconProviderImpl;
                List list = Logger2.entries;
                Logger2.log("Provider 初始化完成: " + it.getPackageName(), null, "MornyeHooker", 10);
                return Dispatcher2.kindSix;
            case 3:
                ((Application) obj).getClass();
                LyriconProviderImpl lyriconProviderImpl2 = ((MediaSessionHooker) obj3).pendingEntry;
                // Under the registrar lock, clears the registered flag, cancels any pending
                // register and bind jobs, and detaches the callback. It then disconnects the
                // player holder as a user disconnect.
                if (lyriconProviderImpl2 != null && !lyriconProviderImpl2.started.get()) {
                    ProviderRegistrar providerRegistrar = lyriconProviderImpl2.registrar;
                    synchronized (providerRegistrar) {
                        providerRegistrar.registered = false;
                        Dispatcher dispatcher = providerRegistrar.registerJob;
                        if (dispatcher != null) {
                            dispatcher.cancel(null);
                        }
                        providerRegistrar.registerJob = null;
                        Dispatcher dispatcher2 = providerRegistrar.bindJob;
                        if (dispatcher2 != null) {
                            dispatcher2.cancel(null);
                        }
                        providerRegistrar.bindJob = null;
                        providerRegistrar.binder.cancelPendingCallback(providerRegistrar.callback);
                    }
                    ProviderHolder2 providerHolder2 = lyriconProviderImpl2.holder;
                    providerHolder2.getClass();
                    providerHolder2.transition(ServiceEventType.USER_DISCONNECT);
                }
                ProviderScope contextWrapper2 = ((MediaSessionHooker) obj3).hookContext;
                // Cancels the whole hook scope through its job. A scope without a job is reported,
                // and null is returned instead of kindSix.
                Job job = (Job) contextWrapper2.context.get(Dispatcher2.kindTwo);
                if (job != null) {
                    job.cancel(null);
                    return Dispatcher2.kindSix;
                }
                DebugLogger.scopeError(contextWrapper2, "Scope cannot be cancelled because it does not have a job: ");
                return null;
            case 4:
                HookParam hookParam = (HookParam) obj;
                Dispatcher2 result = Dispatcher2.kindSix;
                MediaSessionHooker mediaSessionHooker2 = (MediaSessionHooker) obj3;
                hookParam.getClass();
                // args[0] is the first argument of the hooked call. Anything that is not a
                // PlaybackState is ignored.
                Object obj4 = hookParam.hooker.args[0];
                if (obj4 instanceof PlaybackState) {
                    playbackState = (PlaybackState) obj4;
                    obj2 = playbackState;
                }
                if (obj2 != null) {
                    LyriconProviderImpl lyriconProviderImpl3 = mediaSessionHooker2.pendingEntry;
                    if (lyriconProviderImpl3 != null) {
                        PlayerStateStore store2 = lyriconProviderImpl3.holder.player;
                        synchronized (store2.lock) {
                            PlayerState playerState = store2.state;
                            // Swaps in the new state but keeps the previous playing flag and
                            // position.
                            store2.state = PlayerState.copy(playerState, null, new PlaybackStateDriven(playbackState, playerState.playback.isSeekable(), playerState.playback.getPosition()), null, null, 29);
                        }
                        store2.listener.onPlaybackStateChanged(playbackState);
                    }
                }
                return result;
            default:
                HookParam hookParam2 = (HookParam) obj;
                Dispatcher2 result2 = Dispatcher2.kindSix;
                MediaSessionHooker mediaSessionHooker3 = (MediaSessionHooker) obj3;
                hookParam2.getClass();
                Object obj5 = hookParam2.hooker.args[0];
                if (obj5 instanceof MediaMetadata) {
                    mediaMetadata = (MediaMetadata) obj5;
                }
                if (mediaMetadata != null) {
                    String string = mediaMetadata.getString("android.media.metadata.MEDIA_ID");
                    SongRequest songRequest;
                    // Metadata with a missing or blank MEDIA_ID yields no request, so no song
                    // change is reported.
                    if (string == null || StringUtils.isBlank(string)) {
                        songRequest = null;
                    } else {
                        String title = mediaMetadata.getString("android.media.metadata.TITLE");
                        String artist = mediaMetadata.getString("android.media.metadata.ARTIST");
                        long duration = mediaMetadata.getLong("android.media.metadata.DURATION");
                        String source = mediaMetadata.getString("source");
                        // Blank source strings become null.
                        String sourceOrNull = source != null && !StringUtils.isBlank(source) ? source : null;
                        String resolvedSource = mediaMetadata.getString("resolvedSource");
                        String resolvedSourceOrNull = resolvedSource != null && !StringUtils.isBlank(resolvedSource) ? resolvedSource : null;
                        songRequest = new SongRequest(string, title, artist, duration, sourceOrNull, resolvedSourceOrNull);
                    }
                    // hookName holds the key of the last song. Repeated metadata for the same key
                    // does nothing.
                    if (songRequest != null && !songRequest.getKey().equals(mediaSessionHooker3.hookName)) {
                        mediaSessionHooker3.hookName = songRequest.getKey();
                        List list2 = Logger2.entries;
                        Logger2.log("曲目变更: " + songRequest.title + " - " + songRequest.artist + " (" + songRequest.source + ")", null, "MornyeHooker", 10);
                        LyriconProviderImpl lyriconProviderImpl4 = mediaSessionHooker3.pendingEntry;
                        if (lyriconProviderImpl4 != null) {
                            lyriconProviderImpl4.holder.player.setSong(new Song(songRequest.id, songRequest.title, songRequest.artist, songRequest.duration, null, 48));
                        }
                        AppInitializer hookState = mediaSessionHooker3.hookState;
                        if (hookState != null) {
                            // Any earlier lyric load is cancelled first, so hookResult only ever
                            // tracks the load for the current song.
                            Dispatcher dispatcher3 = mediaSessionHooker3.hookResult;
                            if (dispatcher3 != null) {
                                dispatcher3.cancel(null);
                            }
                            ProviderScope contextWrapper22 = mediaSessionHooker3.hookContext;
                            LyricsLoadTask lyricsLoadTask = new LyricsLoadTask(hookState, songRequest, mediaSessionHooker3, null);
                            dispatcher3 = TtmlLyricUtils.invokeSuspending(contextWrapper22, lyricsLoadTask);
                            mediaSessionHooker3.hookResult = dispatcher3;
                        }
                    }
                }
                return result2;
        }
    }
}
