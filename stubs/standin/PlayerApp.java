// Stand-in for the player app (com.zarz.mornye): a Robolectric Application whose package is the
// player's. Its onCreate/onTerminate and its MediaSession.setMetadata/setPlaybackState calls go
// through the stand-in framework's call, so the module's hooks see them.
package standin;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;

public final class PlayerApp extends Application {
    public static final String PACKAGE = "com.zarz.mornye";
    public final XposedFramework framework;
    public final String packageName;
    private MediaSession session;

    public PlayerApp(XposedFramework framework, Context base, String packageName) {
        this.framework = framework;
        this.packageName = packageName;
        attachBaseContext(base);
    }

    /** The framework loads the player's package into the module; then the app is created. */
    public static PlayerApp launch(XposedFramework framework, Context base, String packageName) throws Throwable {
        // The player's process is named after its package, as on a device; Robolectric's Application shadow keeps it.
        Class.forName("org.robolectric.shadows.ShadowApplication").getMethod("setProcessName", String.class).invoke(null, packageName);
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = packageName;
        info.processName = packageName;
        info.sourceDir = base.getPackageCodePath();
        framework.loadPackage(packageName, PlayerApp.class.getClassLoader(), info, true);
        PlayerApp app = new PlayerApp(framework, base, packageName);
        app.create();
        return app;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    public void create() throws Throwable {
        framework.call(Application.class.getMethod("onCreate"), this);
    }

    public void terminate() throws Throwable {
        framework.call(Application.class.getMethod("onTerminate"), this);
    }

    public void setMetadata(MediaMetadata metadata) throws Throwable {
        framework.call(MediaSession.class.getMethod("setMetadata", MediaMetadata.class), session(), metadata);
    }

    public void setPlaybackState(PlaybackState state) throws Throwable {
        framework.call(MediaSession.class.getMethod("setPlaybackState", PlaybackState.class), session(), state);
    }

    public MediaSession session() {
        if (session == null) session = new MediaSession(this, "player");
        return session;
    }
}
