/*
 * Holds the Resources built for the module, together with one shared callback that declines
 * retention.
 */
package unnamed;

import android.content.res.Resources;

/** The module's own resources, loaded from its APK; the reload component keeps no state for them. */
public final class ModuleResources {
    public static final ModuleCallback provider = new ModuleCallback() {
        @Override
        public boolean shouldRetain() {
            // Returning false is what keeps the reload component from storing any state for this
            // class.
            return false;
        }
    };
    public final Resources resources;

    public ModuleResources(Resources resources) {
        this.resources = resources;
    }
}
