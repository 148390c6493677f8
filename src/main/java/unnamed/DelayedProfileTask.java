/*
 * Two-stage runnable: kind 0 starts a thread named ProfileInstaller that runs a kind 1 copy, and
 * kind 1 calls ProfileInstaller.writeProfile with the stored context. Any kind other than 0 writes
 * directly on the calling thread.
 */
package unnamed;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

/** Kind 0 hands the profile write to a background thread, where kind 1 writes it. */
public final class DelayedProfileTask implements Runnable {
    public final Context context;
    public final byte kind;

    public DelayedProfileTask(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            new Thread(new DelayedProfileTask(this.context, (byte) 1), "ProfileInstaller").start();
        } else {
            ProfileInstaller.writeProfile(this.context);
        }
    }
}
