/*
 * Lifecycle callback interface in which every method has a default, so implementers override only
 * what they need. The defaults do nothing, save null state, report not enabled, choose
 * CacheMode.REBUILD and ask to be retained.
 */
package unnamed;

import android.content.pm.ApplicationInfo;

public interface ModuleCallback {
    default void onStart() {
    }

    default Object saveState(boolean ownForeground) {
        return null;
    }

    default void onStop() {
    }

    default boolean isEnabled() {
        return false;
    }

    default void onConfigChanged(Object serviceBinder) {
    }

    default void onInit(HookBridge bridge) {
    }

    default void onApplicationLoaded(ApplicationInfo info, Object state) {
    }

    default CacheMode getDefaultAction() {
        return CacheMode.REBUILD;
    }

    default boolean shouldRetain() {
        return true;
    }
}
