package unnamed;

import android.app.Activity;

/** Identifies a channel listener. */
public record HookKey(String channel, String key, Activity activity, InitializerConfig owner) {
}
