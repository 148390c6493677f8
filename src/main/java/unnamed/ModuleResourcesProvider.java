/*
 * Calls AssetManager.addAssetPath through reflection and turns any failure into a returned value
 * instead of a thrown exception.
 */
package unnamed;

import android.content.res.AssetManager;

/** Adds an APK to an AssetManager through its hidden addAssetPath; the result is its cookie or a FailureResult. */
public final class ModuleResourcesProvider {
    private ModuleResourcesProvider() {
    }

    public static Object addAssetPath(AssetManager manager, String path) {
        try {
            // Looked up with getMethod on every call, so only a public method matches.
            return AssetManager.class.getMethod("addAssetPath", String.class).invoke(manager, path);
        } catch (Throwable t) {
            // Every Throwable, including the InvocationTargetException the call itself may raise,
            // becomes a FailureResult.
            return new FailureResult(t);
        }
    }
}
