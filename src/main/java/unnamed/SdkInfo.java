/*
 * Reads Build.VERSION.SDK_INT by reflection once at class load; catching Throwable turns any
 * lookup failure into null.
 */
package unnamed;

/** The Android SDK level, or null when it cannot be read (off Android). */
public abstract class SdkInfo {
    public static final Integer sdkInt;

    static {
        Integer level;
        try {
            level = Class.forName("android.os.Build$VERSION").getField("SDK_INT").getInt(null);
        } catch (Throwable th) {
            level = null;
        }
        sdkInt = level;
    }
}
