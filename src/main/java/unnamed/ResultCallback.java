/*
 * Answers a request on the named channel, opened through ChannelRegistry with the stored
 * application. Mode 0 sends the generated version under the key "module_generated_version_result".
 * Any other mode sends the current package list under packageListKey's key. Both modes return
 * UNIT.
 */
package unnamed;

import android.app.Application;

import java.util.List;

public final class ResultCallback implements UnaryFunction {
    public final byte mode;
    public final ChannelRegistry store;
    public final Application application;

    public ResultCallback(ChannelRegistry store, Application application, byte mode) {
        this.mode = mode;
        this.store = store;
        this.application = application;
    }

    @Override
    public final Object invoke(Object channelName) {
        switch (this.mode) {
            case 0:
                ChannelRegistry.openChannel(this.store, this.application, (String) channelName).sendSegmented(DataChannel.createPayload(new PayloadKey(ChannelRegistry.generatedVersion, "module_generated_version_result")));
                return KindSingleton.UNIT;
            default:
                DataChannel remote = ChannelRegistry.openChannel(this.store, this.application, (String) channelName);
                PayloadKey payloadKey = ChannelRegistry.packageListKey;
                List packages = PackageRegistry.packages;
                List snapshot;
                // The list's contents are taken while synchronized on the list object itself.
                synchronized (packages) {
                    snapshot = CollectionUtils.toList(packages);
                }
                // Only the key string of packageListKey is reused; its value is replaced by the
                // list taken above.
                remote.sendSegmented(DataChannel.createPayload(new PayloadKey(snapshot, payloadKey.key)));
                return KindSingleton.UNIT;
        }
    }
}
