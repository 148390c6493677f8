/*
 * Drives the whole module through the framework and player from the standin package against a
 * DisplayService, and asserts on the event strings the service records. All state is static and
 * built once by boot, so later tests see the events of earlier ones, and the await counts are
 * cumulative per prefix.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.media.MediaMetadata;
import android.media.session.PlaybackState;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.HostSession;
import standin.PlayerApp;
import standin.XposedFramework;
import standin.displayservice.DisplayService;

/**
 * The jobs end to end, as the start command runs them: the stand-in framework loads the module into
 * the player, whose onCreate, setMetadata, setPlaybackState and onTerminate go through the hooked call.
 * One player process for the class; the methods run in name order, terminate last.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EndToEndTest {
    static DisplayService service;
    static PlayerApp app;
    static File dir;

    static void boot() throws Throwable {
        // Later calls return at once; only the first test to run pays for start-up.
        if (app != null) return;
        service = new DisplayService(RuntimeEnvironment.getApplication());
        // The module is given an empty ApplicationInfo here.
        XposedFramework framework = new XposedFramework(new ApplicationInfo(), PlayerApp.PACKAGE);
        framework.loadModules(EndToEndTest.class.getClassLoader());
        app = PlayerApp.launch(framework, RuntimeEnvironment.getApplication(), PlayerApp.PACKAGE);
        dir = Files.createTempDirectory("songs").toFile();
        // Waits for the service's first "answered" event before any test makes assertions.
        await("answered", 1);
    }

    /**
     * Idles the main looper and polls every 10 ms, up to 500 times (about 5 s), until at least
     * count events start with prefix; it returns all of them, not just count.
     */
    static List<String> await(String prefix, int count) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (service.events(prefix).size() >= count) return service.events(prefix);
            Thread.sleep(10);
        }
        fail("no " + count + " x '" + prefix + "' in " + service.events);
        return null;
    }

    static void song(String id, String source) throws Throwable {
        // The duration is fixed at 8000 ms and the title is built from the id; source is a custom
        // metadata key.
        app.setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_MEDIA_ID, id)
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Song " + id).putLong(MediaMetadata.METADATA_KEY_DURATION, 8000L)
                .putString("source", source).build());
    }

    static String audio(String name, String lrc) throws Exception {
        // With lyrics, writes name.lrc into the temp folder; the returned .mp3 path sits beside it
        // and is not created here.
        if (lrc != null) Files.write(new File(dir, name + ".lrc").toPath(), lrc.getBytes(StandardCharsets.UTF_8));
        return new File(dir, name + ".mp3").getPath();
    }

    // J1-J4: the module loads, the player's onCreate registers the provider and the service connects it.
    @Test
    public void a_startRegistersTheProviderWithTheService() throws Throwable {
        boot();
        assertEquals(List.of("register to=com.android.systemui"), service.events("register"));
        assertTrue(service.events("info ").get(0).contains("\"playerPackageName\":\"com.zarz.mornye\""));
    }

    // J5
    @Test
    public void b_playbackStateIsForwarded() throws Throwable {
        boot();
        app.setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 1234L, 1f).build());
        await("playback state=3 position=1234", 1);
    }

    // J6-J8: the song at once, then its parsed and romanized lyrics.
    @Test
    public void c_songChangeSendsTheSongThenItsRomanizedLyrics() throws Throwable {
        boot();
        song("kana", audio("kana", "[00:01.00]さくら\n[00:03.00]Hello\n"));
        // Two events for the id: first the song sent at once, then the same song with its lyrics.
        List<String> songs = await("song {\"id\":\"kana\"", 2);
        assertTrue(songs.get(0), !songs.get(0).contains("lyrics"));
        assertTrue(songs.get(1), songs.get(1).contains("\"text\":\"さくら\"") && songs.get(1).contains("\"roma\":\"sakura\""));
        assertTrue(songs.get(1), songs.get(1).contains("\"text\":\"Hello\""));
        // a content:// document source, whose sidecar the documents provider serves
        HostSession.serveDocuments(app, dir);
        audio("doc", "[00:01.00]Paper\n");
        song("doc", "content://com.android.externalstorage.documents/document/primary%3Adoc.mp3");
        assertTrue(await("song {\"id\":\"doc\"", 2).get(1).contains("\"text\":\"Paper\""));
    }

    // Harmless mistakes: a blank MEDIA_ID and the same song twice send nothing; no lyrics leaves the song bare.
    @Test
    public void d_blankRepeatedAndLyriclessSongs() throws Throwable {
        boot();
        String bare = audio("bare", null);
        song("bare", bare);
        List<String> songs = await("song {\"id\":\"bare\"", 2);
        // Neither event may carry a non-empty lyrics array.
        for (String s : songs) assertTrue(s, !s.contains("lyrics\":[{"));
        song(" ", bare);
        song("bare", bare);
        // No await can show that nothing arrives, so the test sleeps 300 ms and idles the looper
        // before it counts.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Still 2: repeating the same song added no event.
        assertEquals(2, service.events("song {\"id\":\"bare\"").size());
        assertEquals(0, service.events("song {\"id\":\" \"").size());
    }

    // J9
    @Test
    public void e_terminateDisconnects() throws Throwable {
        boot();
        app.terminate();
        await("disconnect", 1);
    }
}
