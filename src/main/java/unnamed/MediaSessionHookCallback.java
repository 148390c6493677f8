/*
 * Carries media session hook events from the hook layer into a lyrics provider, with every branch
 * reading and writing the same MediaSessionHooker fields: provider, lyricsLoader, lastSongKey,
 * lyricsJob and scope. The HookManager branches create more callbacks of this class as hook
 * handlers, so one hooker instance is shared by all of them. The Application branches build the
 * provider, register it and publish it, and later stop it and cancel the hook scope. The HookParam
 * branches read the hooked call's first argument and push it into the provider's PlayerStateStore.
 * Setup has to run before events have any effect, because the event branches skip their work while
 * provider or lyricsLoader is still null.
 */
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
 * Every branch works on the same hooker.
 */
public final class MediaSessionHookCallback implements UnaryFunction {
    public final byte kind;
    /**
     * Passed to every handler that kinds 0 and 1 create, so the fields written by setup are the
     * ones the event branches later read.
     */
    public final MediaSessionHooker hooker;

    public MediaSessionHookCallback(MediaSessionHooker hooker, byte kind) {
        this.kind = kind;
        this.hooker = hooker;
    }

    @Override
    public final Object invoke(Object arg) {
        // These stay null unless the hooked call's first argument has the expected type, and the
        // null checks further down then drop the event.
        MediaMetadata mediaMetadata = null;
        PlaybackState playbackState = null;
        MediaSessionHooker hooker = this.hooker;
        switch (this.kind) {
            case 0:
                HookManager playbackHookManager = (HookManager) arg;
                // The getClass result is never used. The call only makes a null argument throw
                // NullPointerException, and the same pattern recurs in the other branches.
                playbackHookManager.getClass();
                // Kind 0 installs a kind-4 callback, which forwards playback state. Kind 1
                // installs kind 5, which reaches the default metadata branch.
                MediaSessionHookCallback playbackHandler = new MediaSessionHookCallback(hooker, (byte) 4);
                playbackHookManager.hookFactory.handler = playbackHandler;
                // The handler is set before hookTargets runs, so immediately installed hooks
                // already see it. In any other mode hookTargets is not called here.
                if (playbackHookManager.initMode == InitMode.IMMEDIATE) {
                    playbackHookManager.hookTargets();
                    return KindSingleton.UNIT;
                }
                return KindSingleton.UNIT;
            // Follows kind 0 step for step. Only the kind of the installed handler differs.
            case 1:
                HookManager metadataHookManager = (HookManager) arg;
                metadataHookManager.getClass();
                MediaSessionHookCallback metadataHandler = new MediaSessionHookCallback(hooker, (byte) 5);
                metadataHookManager.hookFactory.handler = metadataHandler;
                if (metadataHookManager.initMode == InitMode.IMMEDIATE) {
                    metadataHookManager.hookTargets();
                    return KindSingleton.UNIT;
                }
                return KindSingleton.UNIT;
            case 2:
                Application application = (Application) arg;
                application.getClass();
                // lyricsLoader is set first so the metadata branch can start lyric loads. Kind 4 and
                // the default branch ignore events while provider is still null.
                hooker.lyricsLoader = new LyricsLoader(application);
                // Becomes the second field of the provider info, next to the fixed provider id.
                String packageName = application.getPackageName();
                packageName.getClass();
                ProviderLogoCompanion logoCompanion = ProviderLogo.Companion;
                logoCompanion.getClass();
                // Type 1, which toString shows as SVG, and not colorful. The data is the UTF-8
                // bytes of the markup.
                ProviderLogo providerLogo = new ProviderLogo(1, false, "<svg viewBox=\"0 0 24 24\" width=\"64\" height=\"64\" xmlns=\"http://www.w3.org/2000/svg\"><path fill=\"#444444\" d=\"M12 3v10.55A4 4 0 1 0 14 17V7h4V3h-6z\"/></svg>".getBytes(TextCharsets.UTF_8));
                // Static platform method, available from API 28, that gives the current process
                // name. It is stored as the last field of the info.
                String processName = Application.getProcessName();
                LyriconProviderInfo providerInfo = new LyriconProviderInfo("com.dorreria.mornyeprovider", packageName, providerLogo, null, processName);
                BridgeBootState bootState = BridgeBootState.INSTANCE;
                // The receiver is registered at most once per process. The flag is checked again
                // inside the lock so two concurrent callers cannot both register.
                if (!BridgeBootState.registered && !BridgeBootState.registered) {
                    synchronized (bootState) {
                        if (!BridgeBootState.registered) {
                            // The action is the only thing the filter matches on, so the receiver
                            // sees only this boot broadcast.
                            IntentFilter intentFilter = new IntentFilter("io.github.proify.lyricon.lyric.bridge.CENTRAL_BOOT_COMPLETED");
                            Context applicationContext = application.getApplicationContext();
                            BootCompletedReceiver receiver = BridgeBootState.receiver;
                            // From API 33 registerReceiver takes an export flag. Older releases get 0.
                            if (Build.VERSION.SDK_INT >= 33) {
                                applicationContext.registerReceiver(receiver, intentFilter, null, null, Context.RECEIVER_EXPORTED);
                            } else {
                                applicationContext.registerReceiver(receiver, intentFilter, null, null, 0);
                            }
                            // The flag is set only after registerReceiver returns, so a call that
                            // throws leaves it false and a later setup tries again.
                            BridgeBootState.registered = true;
                        }
                    }
                }
                // The third argument names the system UI package.
                LyriconProviderImpl provider = new LyriconProviderImpl(application, providerInfo, "com.android.systemui");
                PlayerStateStore store = provider.holder.player;
                // Marks the player active under the store lock. The listener is called only after
                // the lock is released.
                synchronized (store.lock) {
                    store.state = PlayerState.copy(store.state, null, null, null, true, 23);
                }
                store.listener.onActiveChanged(true);
                // Both the registration and the registerProvider(true) call happen only while
                // started is false.
                if (!provider.started.get()) {
                    provider.registrar.registerProvider(true);
                }
                // Published only after the provider is set up and registered, so hook callbacks
                // never see a half-initialised entry.
                hooker.provider = provider;
                List list = HookLog.entries;
                // The message carries the host package name under the MornyeHooker tag.
                HookLog.log("Provider 初始化完成: " + application.getPackageName(), null, "MornyeHooker", 10);
                return KindSingleton.UNIT;
            case 3:
                ((Application) arg).getClass();
                // Read once, so the stop steps below all act on this same instance.
                LyriconProviderImpl providerToStop = hooker.provider;
                // Under the registrar lock, clears the registered flag, cancels any pending
                // register and bind jobs, and detaches the callback. It then disconnects the
                // player holder as a user disconnect.
                if (providerToStop != null && !providerToStop.started.get()) {
                    ProviderRegistrar providerRegistrar = providerToStop.registrar;
                    synchronized (providerRegistrar) {
                        providerRegistrar.registered = false;
                        JobSupport registerJob = providerRegistrar.registerJob;
                        if (registerJob != null) {
                            registerJob.cancel(null);
                        }
                        providerRegistrar.registerJob = null;
                        JobSupport bindJob = providerRegistrar.bindJob;
                        if (bindJob != null) {
                            bindJob.cancel(null);
                        }
                        providerRegistrar.bindJob = null;
                        providerRegistrar.binder.cancelPendingCallback(providerRegistrar.callback);
                    }
                    ProviderServiceLink link = providerToStop.holder;
                    link.getClass();
                    link.transition(ServiceEventType.USER_DISCONNECT);
                }
                ProviderScope scope = hooker.scope;
                // Cancels the whole hook scope through its job. A scope without a job is reported,
                // and null is returned instead of UNIT.
                Job job = (Job) scope.context.get(KindSingleton.JOB_KEY);
                if (job != null) {
                    job.cancel(null);
                    return KindSingleton.UNIT;
                }
                DebugLogger.scopeError(scope, "Scope cannot be cancelled because it does not have a job: ");
                return null;
            case 4:
                // The hooked call's arguments are reached through the param's hooker.args.
                HookParam playbackParam = (HookParam) arg;
                KindSingleton playbackResult = KindSingleton.UNIT;
                playbackParam.getClass();
                // args[0] is the first argument of the hooked call. Anything that is not a
                // PlaybackState is ignored.
                Object stateArg = playbackParam.hooker.args[0];
                if (stateArg instanceof PlaybackState) {
                    playbackState = (PlaybackState) stateArg;
                }
                if (playbackState != null) {
                    // Before setup, or once setup has failed, this is null and the state is
                    // dropped.
                    LyriconProviderImpl providerForState = hooker.provider;
                    if (providerForState != null) {
                        PlayerStateStore playerStore = providerForState.holder.player;
                        synchronized (playerStore.lock) {
                            PlayerState playerState = playerStore.state;
                            // Swaps in the new state but keeps the previous playing flag and
                            // position.
                            playerStore.state = PlayerState.copy(playerState, null, new PlaybackStateDriven(playbackState, playerState.playback.isPlaying(), playerState.playback.getPosition()), null, null, 29);
                        }
                        // As in setup, the listener runs after the lock has been released.
                        playerStore.listener.onPlaybackStateChanged(playbackState);
                    }
                }
                // UNIT comes back whether or not the state was applied.
                return playbackResult;
            default:
                HookParam metadataParam = (HookParam) arg;
                KindSingleton metadataResult = KindSingleton.UNIT;
                metadataParam.getClass();
                Object metadataArg = metadataParam.hooker.args[0];
                if (metadataArg instanceof MediaMetadata) {
                    mediaMetadata = (MediaMetadata) metadataArg;
                }
                if (mediaMetadata != null) {
                    // Reads the platform metadata keys by their string values, for example
                    // MediaMetadata.METADATA_KEY_MEDIA_ID.
                    String mediaId = mediaMetadata.getString("android.media.metadata.MEDIA_ID");
                    SongRequest songRequest;
                    // Metadata with a missing or blank MEDIA_ID yields no request, so no song
                    // change is reported.
                    if (mediaId == null || StringUtils.isBlank(mediaId)) {
                        songRequest = null;
                    } else {
                        String title = mediaMetadata.getString("android.media.metadata.TITLE");
                        String artist = mediaMetadata.getString("android.media.metadata.ARTIST");
                        // getLong gives 0 when the metadata has no duration.
                        long duration = mediaMetadata.getLong("android.media.metadata.DURATION");
                        // These keys are not platform metadata keys, but they are read from the
                        // same metadata object.
                        String source = mediaMetadata.getString("source");
                        // Blank source strings become null.
                        String sourceOrNull = source != null && !StringUtils.isBlank(source) ? source : null;
                        String resolvedSource = mediaMetadata.getString("resolvedSource");
                        String resolvedSourceOrNull = resolvedSource != null && !StringUtils.isBlank(resolvedSource) ? resolvedSource : null;
                        songRequest = new SongRequest(mediaId, title, artist, duration, sourceOrNull, resolvedSourceOrNull);
                    }
                    // lastSongKey holds the key of the last song. Repeated metadata for the same key
                    // does nothing.
                    if (songRequest != null && !songRequest.getKey().equals(hooker.lastSongKey)) {
                        // lastSongKey is updated even when provider is null, so a song that
                        // arrives before setup is not sent again later unless its key changes.
                        hooker.lastSongKey = songRequest.getKey();
                        List list2 = HookLog.entries;
                        HookLog.log("曲目变更: " + songRequest.title + " - " + songRequest.artist + " (" + songRequest.source + ")", null, "MornyeHooker", 10);
                        LyriconProviderImpl providerForSong = hooker.provider;
                        if (providerForSong != null) {
                            // The Song takes the request's id, title, artist and duration. The
                            // source fields are used only for logging and lyric loading.
                            providerForSong.holder.player.setSong(new Song(songRequest.id, songRequest.title, songRequest.artist, songRequest.duration, null, 48));
                        }
                        LyricsLoader lyricsLoader = hooker.lyricsLoader;
                        if (lyricsLoader != null) {
                            // Any earlier lyric load is cancelled first, so lyricsJob only ever
                            // tracks the load for the current song.
                            JobSupport lyricsJob = hooker.lyricsJob;
                            if (lyricsJob != null) {
                                lyricsJob.cancel(null);
                            }
                            ProviderScope hookScope = hooker.scope;
                            // The task gets the loader, the request and the hooker, so it can read
                            // the shared hooker state.
                            LyricsLoadTask lyricsLoadTask = new LyricsLoadTask(lyricsLoader, songRequest, hooker, null);
                            // The returned job is stored, so the next song change can cancel it.
                            lyricsJob = TtmlLyricUtils.invokeSuspending(hookScope, lyricsLoadTask);
                            hooker.lyricsJob = lyricsJob;
                        }
                    }
                }
                return metadataResult;
        }
    }
}
