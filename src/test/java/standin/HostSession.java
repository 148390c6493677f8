// The stand-in host's session (started by Start): the framework loads the module, the player app is
// created through the hooked onCreate, the display service answers, and then the user's events are
// played, each through the framework's hooked call. It prints what the display service received.
package standin;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaMetadata;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.provider.DocumentsContract;

import dalvik.system.CloseGuard;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import standin.displayservice.DisplayService;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs as a single Robolectric test at SDK 35, so the Android classes used by the player and the
 * service are shadowed inside the JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HostSession {
    private DisplayService service;
    /**
     * How many service events have been printed so far; settle prints only the events after this
     * count, so each event appears once.
     */
    private int printed;

    @Test
    public void play() throws Throwable {
        // The path comes from the standin.events property that Start sets; song paths are later
        // resolved against this file's folder.
        File events = new File(System.getProperty("standin.events"));
        // Robolectric's ParcelFileDescriptor.open of a missing file leaves a guarded object behind
        CloseGuard.setEnabled(false);
        Application base = RuntimeEnvironment.getApplication();
        service = new DisplayService(base);
        ApplicationInfo moduleInfo = new ApplicationInfo();
        moduleInfo.packageName = "com.dorreria.mornyeprovider";
        serveDocuments(base, events.getAbsoluteFile().getParentFile());
        XposedFramework framework = new XposedFramework(moduleInfo, PlayerApp.PACKAGE);
        framework.loadModules(HostSession.class.getClassLoader());
        System.out.println("> start " + PlayerApp.PACKAGE);
        PlayerApp app = PlayerApp.launch(framework, base, PlayerApp.PACKAGE);
        // Lets start-up work, such as registration and the service's answer, finish and print
        // before the first event is played.
        settle();
        // Each remaining line is one event: the first word picks the action, and whatever follows
        // is its argument.
        for (String line : Files.readAllLines(events.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            // A split limit of 2 keeps the rest of the line whole. For example, "play 1500" gives
            // word[0] "play" and rest "1500", and song fields keep their spaces.
            String[] word = line.split("\\s+", 2);
            String rest = word.length > 1 ? word[1] : "";
            switch (word[0]) {
                case "song":
                    // Song fields are separated by "|", and the split pattern trims the whitespace
                    // around each one.
                    app.setMetadata(metadata(rest.split("\\s*\\|\\s*"), events.getAbsoluteFile().getParentFile()));
                    break;
                case "play":
                case "pause":
                    // play and pause differ only in the state. A missing position means 0, and the
                    // speed is always 1.
                    app.setPlaybackState(new PlaybackState.Builder()
                            .setState(word[0].equals("play") ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED,
                                    rest.isEmpty() ? 0 : Long.parseLong(rest), 1f)
                            .build());
                    break;
                case "wait":
                    // Sleeps in real time so that timed work on worker threads can run; the main
                    // looper is idled only afterwards, in settle.
                    Thread.sleep(Long.parseLong(rest));
                    break;
                case "boot":
                    service.sendBootCompleted();
                    break;
                case "terminate":
                    app.terminate();
                    break;
                default:
                    // An unknown verb fails the whole session instead of being skipped.
                    throw new IllegalArgumentException("unknown event: " + line);
            }
            // After each event the session waits for the service to go quiet, then prints what
            // arrived, under that event's "> " line.
            settle();
        }
    }

    /** Registers the documents provider stand-in, served for DocumentsContract.PROVIDER_INTERFACE, over the root folder. */
    public static void serveDocuments(Context context, File root) {
        ProviderInfo info = new ProviderInfo();
        info.authority = ExternalStorageDocuments.AUTHORITY;
        ExternalStorageDocuments provider = new ExternalStorageDocuments(root);
        provider.attachInfo(context, info);
        // Puts this provider instance into Robolectric's content resolver under its authority, so
        // resolver calls for it reach the instance directly.
        ShadowContentResolver.registerProviderInternal(info.authority, provider);
        ResolveInfo resolve = new ResolveInfo();
        resolve.providerInfo = info;
        // Also makes the package manager resolve the documents-provider intent to this provider,
        // for code that looks providers up through that intent.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), resolve);
    }

    /** song MEDIA_ID | title | artist | duration ms | source [| resolvedSource]; paths are relative to the events file. */
    private static MediaMetadata metadata(String[] f, File dir) {
        // Trailing fields that are missing become null strings and a duration of 0; a duration
        // that is not a number throws NumberFormatException.
        MediaMetadata.Builder b = new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_MEDIA_ID, f[0])
                .putString(MediaMetadata.METADATA_KEY_TITLE, f.length > 1 ? f[1] : null)
                .putString(MediaMetadata.METADATA_KEY_ARTIST, f.length > 2 ? f[2] : null)
                .putLong(MediaMetadata.METADATA_KEY_DURATION, f.length > 3 ? Long.parseLong(f[3]) : 0);
        // source and resolvedSource are custom keys, set only when their fields are present.
        if (f.length > 4) b.putString("source", location(f[4], dir));
        if (f.length > 5) b.putString("resolvedSource", location(f[5], dir));
        return b.build();
    }

    private static String location(String s, File dir) {
        // A value with a scheme or an absolute path is kept as it is; any other value is joined to
        // the events folder, so a.mp3 becomes dir/a.mp3.
        return s.contains("://") || new File(s).isAbsolute() ? s : new File(dir, s).getPath();
    }

    /** Runs the main looper until the service has heard nothing new for a while, then prints what it heard. */
    private void settle() throws InterruptedException {
        // Starting at -1 makes the first count, even 0, register as a change and restart the quiet
        // timer.
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        // Loops until 400 ms pass with no change in the service's event count. Each new event
        // restarts the timer, so a steady stream of events keeps it waiting.
        while (System.currentTimeMillis() - quietSince < 400) {
            // Runs the work posted to the main looper, which would otherwise never run on this
            // test thread.
            shadowOf(Looper.getMainLooper()).idle();
            int now = service.events.size();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
        List<String> events = service.events;
        // Prints under the list's own monitor, from printed up to the size at that moment.
        synchronized (events) {
            for (; printed < events.size(); printed++) System.out.println(describe(events.get(printed)));
        }
    }

    private static String describe(String event) {
        try {
            // substring(5) drops the "song " or "info " prefix and leaves the JSON object text.
            if (event.startsWith("song {")) return song(new JSONObject(event.substring(5)));
            // The numeric data array in provider info is collapsed to "[…]" so the printed line
            // stays short.
            if (event.startsWith("info {")) return "  provider info " + event.substring(5).replaceAll("\"data\":\\[[-0-9,]*]", "\"data\":[…]");
        } catch (Exception e) {
            // An event whose JSON does not parse is printed raw, with the same indent.
            return "  " + event;
        }
        return "  " + event;
    }

    private static String song(JSONObject song) {
        // Missing fields print as empty text or 0, because the opt getters return those instead of
        // throwing.
        StringBuilder s = new StringBuilder("  song ").append(song.optString("name")).append(" - ")
                .append(song.optString("artist")).append(" (id ").append(song.optString("id"))
                .append(", ").append(song.optLong("duration")).append(" ms)");
        JSONArray lines = song.optJSONArray("lyrics");
        // A null or empty lyrics array is reported as "no lyrics".
        if (lines == null || lines.length() == 0) return s.append(", no lyrics").toString();
        for (int i = 0; i < lines.length(); i++) {
            JSONObject l = lines.optJSONObject(i);
            // Each lyric line prints its begin-end range and text on its own indented line;
            // secondary, translation and roma are added only when the line has them.
            s.append(String.format("%n    [%d-%d] %s", l.optLong("begin"), l.optLong("end"), l.optString("text")));
            if (l.has("secondary")) s.append("  [").append(l.optString("secondary")).append(']');
            if (l.has("translation")) s.append("  / ").append(l.optString("translation"));
            if (l.has("roma")) s.append("  (").append(l.optString("roma")).append(')');
        }
        return s.toString();
    }
}
