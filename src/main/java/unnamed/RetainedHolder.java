/*
 * A single shared holder of two flags, a handler and two counters; both listeners receive this
 * same instance when they are built.
 */
package unnamed;

import android.os.Handler;

public final class RetainedHolder {

    public static final RetainedHolder INSTANCE = new RetainedHolder();

    public boolean enabledFlag = true;
    public boolean visibleFlag = true;

    public Handler handler;
    public int retainedCount;
    public int retainedIndex;
    public final DelayedPauseStopTask stateListener = new DelayedPauseStopTask(this);
    public final ProcessInitializationListener dispatchListener = new ProcessInitializationListener(this, (byte) 1);
}
