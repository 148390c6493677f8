/*
 * Owns one DataChannelConfig per instance. openChannel builds each DataChannel from that config,
 * so channels opened through the same registry share it.
 */
package unnamed;

import android.app.Application;

/** The module side's answers over the data channel. */
public final class ChannelRegistry {
    public static final String generatedVersion = "1";
    public static final PayloadKey packageListKey = new PayloadKey(null, "module_package_list_result");
    public final DataChannelConfig config = new DataChannelConfig();

    /** A channel from this application to the given package. */
    public static DataChannel openChannel(ChannelRegistry store, Application application, String packageName) {
        return new DataChannel(store.config, application, packageName, null);
    }
}
