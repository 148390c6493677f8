/*
 * Runs the provider's side of the link against DisplayService, which records each call it receives
 * as a text event, and checks connection states and the order of what is sent. start builds a
 * MediaSessionHooker and invokes MediaSessionHookCallback with kind 2 to create and register the
 * provider. Kind 3 tears it down, and kind 4 passes on a hooked setPlaybackState call.
 * Registration and replies arrive asynchronously, so each test polls the main looper through await
 * before reading events or the tracker's state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.displayservice.DisplayService;

/** The provider's link with the display service (J3, J4, J9), as MediaSessionHookCallback sets it up. */
@RunWith(RobolectricTestRunner.class)
public class ProviderLinkTest {
    Application app;
    DisplayService service;
    MediaSessionHooker hooker;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A new service per test keeps its event log empty at the start.
        service = new DisplayService(app);
        // The boot receiver is registered once per process; each test has a new Application.
        BridgeBootState.registered = false;
    }

    @After
    public void tearDown() {
        // Tears the provider down so its registration and retries do not outlive the test; hooker
        // is null when the test has already done this.
        if (hooker != null) new MediaSessionHookCallback(hooker, (byte) 3).invoke(app);
    }

    LyriconProviderImpl start() {
        hooker = new MediaSessionHooker();
        new MediaSessionHookCallback(hooker, (byte) 2).invoke(app);
        return hooker.provider;
    }

    /**
     * Polls up to 800 times with 10 ms sleeps, about eight seconds, idling the main looper each
     * round so posted work runs, and fails with the full event log.
     */
    void await(String prefix, int count) throws InterruptedException {
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (service.events(prefix).size() >= count) return;
            Thread.sleep(10);
        }
        fail("no " + count + " x '" + prefix + "' in " + service.events);
    }

    Object state(LyriconProviderImpl provider) {
        return provider.holder.tracker.state;
    }

    @Test
    public void registersConnectsAndReplaysTheSongSetBefore() throws Exception {
        LyriconProviderImpl provider = start();
        assertEquals(ConnectionState.CONNECTING, state(provider));
        // A song set while still connecting is stored, not sent, as the next assertion shows.
        provider.holder.player.setSong(new Song("s1", "Title", "Artist", 1000L, null, 48));
        assertTrue(service.events("song").isEmpty());
        await("answered", 1);
        // Registration comes first, then the info JSON from the provider's package details.
        assertEquals("register to=com.android.systemui", service.events.get(0));
        assertTrue(service.events.get(1), service.events.get(1).startsWith("info {\"providerPackageName\":\"com.dorreria.mornyeprovider\""));
        assertEquals(ConnectionState.CONNECTED, state(provider));
        // Once connected the stored state is replayed, ending with the translation flag: the
        // stored song once, then the defaults playing false and seek 0.
        await("translation", 1);
        assertEquals(1, service.events("song {\"id\":\"s1\"").size());
        assertEquals("playing false", service.events("playing").get(0));
        assertEquals("seek 0", service.events("seek").get(0));
    }

    @Test
    public void playbackStatesAreStoredThenForwarded() throws Exception {
        start();
        // This state is stored before the connection and replayed after it.
        playback(PlaybackState.STATE_PAUSED, 5L);
        await("translation", 1);
        assertEquals("[playback state=2 position=5]", service.events("playback").toString());
        playback(PlaybackState.STATE_PLAYING, 7L);
        // No wait here: while connected the state is forwarded at once.
        assertEquals("playback state=3 position=7", service.events("playback").get(1));
    }

    void playback(int state, long position) throws Exception {
        PlaybackState ps = new PlaybackState.Builder().setState(state, position, 1f).build();
        // HookCall wraps the reflected method and its arguments as the hook would see them.
        HookCall call = new HookCall(MediaSession.class.getMethod("setPlaybackState", PlaybackState.class), null, new Object[]{ps}, null);
        new MediaSessionHookCallback(hooker, (byte) 4).invoke(new HookParam(call));
    }

    @Test
    public void silentServiceTimesOutAndIsRetried() throws Exception {
        // A silent service never answers, so the first registration times out and is retried,
        // giving a second register event.
        service.silent = true;
        LyriconProviderImpl provider = start();
        await("register", 1);
        service.silent = false;
        await("register", 2);
        await("answered", 1);
        assertEquals(ConnectionState.CONNECTED, state(provider));
    }

    @Test
    public void deadServiceIsLostAndBootCompletedRegistersAgain() throws Exception {
        LyriconProviderImpl provider = start();
        await("answered", 1);
        // die moves the state to DISCONNECTED_REMOTE at once, without any polling.
        service.die();
        assertEquals(ConnectionState.DISCONNECTED_REMOTE, state(provider));
        // The boot-completed broadcast starts a new registration, which is why setUp resets
        // BridgeBootState.
        service.sendBootCompleted();
        await("answered", 2);
        assertEquals(ConnectionState.CONNECTED, state(provider));
    }

    @Test
    public void teardownDisconnectsAndStopsRegistering() throws Exception {
        LyriconProviderImpl provider = start();
        await("answered", 1);
        new MediaSessionHookCallback(hooker, (byte) 3).invoke(app);
        // Cleared so tearDown does not invoke kind 3 a second time.
        hooker = null;
        assertEquals(ConnectionState.DISCONNECTED_USER, state(provider));
        assertEquals(1, service.events("disconnect").size());
        // After a user disconnect an unforced registration is refused.
        assertFalse(provider.registrar.registerProvider(false));
    }

    @Test
    public void blankOrRepeatedRegistrationsAreRefused() {
        LyriconProviderInfo info = new LyriconProviderInfo("p", app.getPackageName(), null, null, null);
        // A blank target is refused even when forced.
        assertFalse(new LyriconProviderImpl(app, info, " ").registrar.registerProvider(true));
        // Not forced and never registered.
        assertFalse(new LyriconProviderImpl(app, info, "com.android.systemui").registrar.registerProvider(false));
        // Already connecting.
        assertFalse(start().registrar.registerProvider(true));
    }
}
