/*
 * When a frame callback fires, schedules a DelayedProfileTask on the main looper through an
 * asynchronous Handler, delayed by 5000 ms plus a random 0 to 999 ms, so between 5000 and 5999 ms.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

public final class ProfileInstallDelayer implements Choreographer.FrameCallback {
    public final Context context;

    /**
     * Only the context is kept; the initializer argument is not stored.
     */
    public ProfileInstallDelayer(ProfileInstallerInitializer profileInstallerInitializer, Context context) {
        this.context = context;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        Handler handler = Handler.createAsync(Looper.getMainLooper());
        int jitter = new Random().nextInt(1000);
        handler.postDelayed(new DelayedProfileTask(this.context, (byte) 0), jitter + 5000);
    }
}
