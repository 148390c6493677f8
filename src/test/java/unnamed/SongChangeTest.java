/*
 * Drives song changes through MediaSessionHookCallback's metadata branch, kind 5, and checks what
 * reaches DisplayService. Each new song is sent at once without lyrics, then sent again with
 * lyrics once LyricsLoader finds them; a song without lyrics is sent again unchanged. start
 * creates the service, registers the provider with kind 2 and waits for the stored state to be
 * replayed. A load that finishes after a newer song has arrived must not be delivered, which the
 * second test holds by blocking a content stream on a latch.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.os.Looper;
import android.provider.DocumentsContract;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.displayservice.DisplayService;

/** Song changes (J6) and lyric loading (J7) from MediaSessionHookCallback's metadata branch to the display service. */
@RunWith(RobolectricTestRunner.class)
public class SongChangeTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private DisplayService service;
    private MediaSessionHooker hooker;

    @After
    public void tearDown() {
        if (this.hooker != null) {
            new MediaSessionHookCallback(this.hooker, (byte) 3).invoke(this.app);
        }
    }

    private void start() throws Exception {
        // A new service and a reset boot flag give each test a fresh registration.
        this.service = new DisplayService(this.app);
        BridgeBootState.registered = false;
        this.hooker = new MediaSessionHooker();
        new MediaSessionHookCallback(this.hooker, (byte) 2).invoke(this.app);
        // Connected and the stored state replayed, which ends with the translation flag.
        await("translation", 1);
    }

    private void setMetadata(String id, String source) throws Exception {
        MediaMetadata metadata = new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_MEDIA_ID, id)
                .putString(MediaMetadata.METADATA_KEY_TITLE, "T-" + id).putLong(MediaMetadata.METADATA_KEY_DURATION, 9000L).putString("source", source).build();
        HookCall call = new HookCall(MediaSession.class.getMethod("setMetadata", MediaMetadata.class), null, new Object[]{metadata}, null);
        new MediaSessionHookCallback(this.hooker, (byte) 5).invoke(new HookParam(call));
    }

    /**
     * Returns the matching events so a test can inspect what was sent.
     */
    private List<String> await(String prefix, int count) throws Exception {
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (this.service.events(prefix).size() >= count) {
                return this.service.events(prefix);
            }
            Thread.sleep(10);
        }
        fail("no " + count + " x '" + prefix + "' in " + this.service.events);
        return null;
    }

    private String file(String name, byte[] content) throws Exception {
        File file = new File(this.dir.getRoot(), name);
        Files.write(file.toPath(), content);
        return file.getPath();
    }

    @Test
    public void eachSongIsSentAtOnceThenWithItsLyrics() throws Exception {
        start();
        // Sixteen zero bytes carry no tags, so lyrics can only come from the sidecar.
        String lrc = file("a.mp3", new byte[16]);
        file("a.lrc", "[00:01.00]こんにちは\n[00:03.00]second".getBytes(StandardCharsets.UTF_8));
        String ttml = file("b.flac", new byte[16]);
        file("b.ttml", ("<tt xmlns=\"http://www.w3.org/ns/ttml\"><body><div><p begin=\"00:01.000\" end=\"00:02.000\">안녕</p></div></body></tt>")
                .getBytes(StandardCharsets.UTF_8));
        String none = file("c.mp3", new byte[16]);
        setMetadata("a", lrc);
        // The prefix matches only the second send, the one that carries lyrics.
        String song = await("song {\"id\":\"a\",\"name\":\"T-a\",\"duration\":9000,\"lyrics\"", 1).get(0);
        assertTrue(song, song.contains("\"text\":\"こんにちは\"") && song.contains("\"roma\":\"konnichiha\""));
        // The first send for the song has no lyrics.
        assertTrue(!this.service.events("song {\"id\":\"a\"").get(0).contains("lyrics"));
        // Repeated metadata for the same song sends nothing.
        setMetadata("a", lrc);
        // b.flac's sidecar is b.ttml, so the TTML path is taken.
        setMetadata("b", ttml);
        song = await("song {\"id\":\"b\",\"name\":\"T-b\",\"duration\":9000,\"lyrics\"", 1).get(0);
        assertTrue(song, song.contains("\"text\":\"안녕\"") && song.contains("\"roma\":\"annyeong\""));
        // Without lyrics the load delivers the song as it was.
        setMetadata("c", none);
        // Both sends for c, the immediate one and the one after the failed load, lack lyrics.
        for (String sent : await("song {\"id\":\"c\"", 2)) {
            assertTrue(sent, !sent.contains("lyrics"));
        }
        // Still two for a, showing the repeated metadata sent nothing.
        assertEquals(2, this.service.events("song {\"id\":\"a\"").size());
    }

    @Test
    public void aSlowLoadForAnEarlierSongIsDropped() throws Exception {
        start();
        // The earlier song's sidecar is a content document whose stream blocks until released.
        String authority = "com.example.documents";
        ResolveInfo info = new ResolveInfo();
        info.providerInfo = new ProviderInfo();
        info.providerInfo.authority = authority;
        shadowOf(this.app.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), info);
        CountDownLatch release = new CountDownLatch(1);
        // Every read blocks until the latch is released, holding the old song's load in flight.
        InputStream slow = new ByteArrayInputStream("[00:01.00]old".getBytes()) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return super.read(b, off, len);
            }
        };
        shadowOf(this.app.getContentResolver()).registerInputStream(DocumentsContract.buildDocumentUri(authority, "primary:old.lrc"), slow);
        // The lyric lookup for this document finds the blocking old.lrc.
        setMetadata("old", DocumentsContract.buildDocumentUri(authority, "primary:old.mp3").toString());
        // The song goes out at once even while its load is blocked.
        await("song {\"id\":\"old\"", 1);
        String fresh = file("new.mp3", new byte[16]);
        file("new.lrc", "[00:01.00]new".getBytes());
        setMetadata("new", fresh);
        // The new song is sent both times while the old load still waits.
        await("song {\"id\":\"new\"", 2);
        release.countDown();
        // Releasing lets the old load finish; the sleep and idle give any late result time to be
        // posted and run.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The old song was not sent a second time.
        assertEquals(1, this.service.events("song {\"id\":\"old\"").size());
        List<String> songs = this.service.events("song ");
        // The last song event is still the new song with its lyrics.
        assertTrue(songs.get(songs.size() - 1), songs.get(songs.size() - 1).contains("\"text\":\"new\""));
    }
}
