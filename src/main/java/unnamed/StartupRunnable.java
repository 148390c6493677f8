/*
 * Each run passes a new StatefulProvider to the session bridge's runGuarded.
 */
package unnamed;

public final class StartupRunnable implements Runnable {

    @Override
    public void run() {
        HookRuntime.sessionBridge.runGuarded(new StatefulProvider((byte) 1));
    }
}
