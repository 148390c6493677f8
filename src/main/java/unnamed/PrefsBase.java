/*
 * Abstract SharedPreferences base declaring DEFAULT_MODE, which its static initializer sets to 0.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Executors;

public abstract class PrefsBase implements SharedPreferences {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        Executors.newSingleThreadExecutor();
    }
}
