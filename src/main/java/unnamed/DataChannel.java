/*
 * Sends keyed values between a hook side and a module side as package-targeted broadcasts, and
 * registers receivers for them. sendSegmented measures a wrapper's parcelled size. Payloads that
 * are small or already split go straight to sendBroadcast, while oversized Lists, Maps, Sets and
 * Strings are cut into parts that share one random id and carry a part count and index. Values
 * that cannot be split are reported through warnOversized instead of being sent. register builds a
 * listener keyed by channel name, data key, optionally the activity, and the lifecycle owner, and
 * ties its removal to that owner's destruction.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class DataChannel {
    // The data channel's reload component; it keeps no state across a reload.
    public static final ModuleCallback instance = new ModuleCallback() {
        @Override
        public boolean shouldRetain() {
            return false;
        }
    };
    /**
     * Package the channel talks to. It is also the broadcast target on the hook side, and its hash
     * forms the extra-name suffix.
     */
    public final String channelName;
    public final DataChannelConfig config;
    /**
     * May be null; sendBroadcast then falls back to the global hook context.
     */
    public final Context context;
    public final ConcurrentHashMap listeners;
    /**
     * When non-null, register requires the main thread and binds each listener's removal to this
     * owner's destruction.
     */
    public final InitializerConfig lifecycleOwner;

    public DataChannel(DataChannelConfig config, Context context, String channelName, InitializerConfig lifecycleOwner) {
        this.config = config;
        this.context = context;
        this.channelName = channelName;
        this.lifecycleOwner = lifecycleOwner;
        this.listeners = new ConcurrentHashMap();
    }

    /**
     * Builds an unsegmented wrapper: a 15-character id drawn from the 62 letters and digits, the
     * segmented flag false, and -1 for both part count and part index.
     */
    public static ChannelDataWrapper createPayload(PayloadKey payloadKey) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 15; i++) {
            sb.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(RandomBase.DEFAULT.nextInt(62)));
        }
        return new ChannelDataWrapper(sb.toString(), false, -1, -1, payloadKey);
    }

    /**
     * Logs why a payload was not sent, with sizes shown in KB; for example 204800 bytes prints as
     * 200.0 KB. A non-blank hint gets its own line before the closing advice.
     */
    public static void warnOversized(ChannelDataWrapper channelDataWrapper, int dataSize, String hint) {
        List list = HookLog.entries;
        PayloadKey payloadKey = channelDataWrapper.instance;
        String key = payloadKey.key;
        Object value = payloadKey.value;
        Class<?> cls = value != null ? value.getClass() : null;
        float sizeKb = dataSize / 1024.0f;
        float limitKb = DataChannelConfig.maxDataSize / 1024.0f;
        if (!StringUtils.isBlank(hint)) {
            hint = hint.concat("\n");
        } else {
            hint = "";
        }
        StringBuilder sb = new StringBuilder("YukiHookDataChannel cannot send data key \"");
        sb.append(key);
        sb.append("\" of type ");
        sb.append(cls);
        sb.append(" because it is too large (total ");
        sb.append(sizeKb);
        sb.append(" KB, limit ");
        sb.append(limitKb);
        sb.append(" KB) and cannot be segmented.\n");
        sb.append(hint);
        sb.append("To lift this restriction, call allowOversizedData when sending, but this may crash the app");
        HookLog.error(sb.toString(), null, 6);
    }

    public final String getKeySuffix() {
        // Gives extras for the same data key on different channels different names. hashCode can
        // be negative, which yields a suffix such as "_-42".
        return "_" + this.channelName.hashCode();
    }

    public final void sendBroadcast(ChannelDataWrapper channelDataWrapper) {
        PayloadKey payloadKey = channelDataWrapper.instance;
        Context context = this.context;
        // Without its own context the channel borrows the global one; if that is also null, the
        // send is only logged below.
        if (context == null) {
            HookConfig.Companion.getClass();
            context = HookConfig.getContext();
        }
        String packageName = this.channelName;
        if (context != null) {
            Intent intent = new Intent();
            if (!StringUtils.isBlank("")) {
                intent.setPackage("");
            }
            // The module side sends the module action to the module package; the hook side sends
            // the per-package action to channelName.
            boolean moduleSide = DataChannelConfig.moduleSide;
            DataChannelConfig config = this.config;
            String action;
            if (moduleSide) {
                config.getClass();
                action = DataChannelConfig.moduleAction(null);
            } else {
                config.getClass();
                action = DataChannelConfig.actionForPackage(packageName);
            }
            intent.setAction(action);
            intent.setPackage(moduleSide ? HookRuntime.modulePackageName : packageName);
            // The extra name must match what receivers look up, which is the data key plus this
            // channel's suffix.
            intent.putExtra(payloadKey.key + getKeySuffix(), channelDataWrapper);
            BroadcastSender.sendBroadcastSafe(context, intent);
            return;
        }
        List list = HookLog.entries;
        HookLog.error("Failed to send broadcast for data key \"" + payloadKey.key + "\" because the context of \"" + packageName + "\" is null", null, 6);
    }

    public final void sendSegmented(ChannelDataWrapper channelDataWrapper) {
        try {
            ArrayList chunks;
            String typeName;
            PayloadKey payloadKey = channelDataWrapper.instance;
            StringBuilder sb = new StringBuilder();
            // Random id shared by every part of this payload so the receiver can group them.
            for (int i = 0; i < 15; i++) {
                sb.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(RandomBase.DEFAULT.nextInt(62)));
            }
            String segmentId = sb.toString();
            // Parcelled size of the whole wrapper, or the failure that occurred while measuring it
            Object sizeResult;
            // Writing the wrapper into a Parcel gives the size the broadcast would carry; the
            // parcel is recycled on success.
            try {
                Parcel parcel = Parcel.obtain();
                parcel.writeValue(channelDataWrapper);
                int dataSize = parcel.dataSize();
                parcel.recycle();
                sizeResult = dataSize;
            } catch (Throwable th) {
                sizeResult = new FailureResult(th);
            }
            Throwable error = ResultUtils.exceptionOrNull(sizeResult);
            if (error != null) {
                List list = HookLog.entries;
                HookLog.error("YukiHookDataChannel cannot serialize data key \"" + payloadKey.key + "\" for sending", error, 4);
                return;
            }
            int dataSize = ((Number) sizeResult).intValue();
            // Already-split parts and payloads under the limit go out whole, so a segmented part
            // is never split again.
            if (channelDataWrapper.segmented || dataSize < DataChannelConfig.maxDataSize) {
                sendBroadcast(channelDataWrapper);
                return;
            }
            Object value = payloadKey.value;
            if (value instanceof List) {
                typeName = "List";
                Iterable elements = (Iterable) value;
                chunks = new ArrayList();
                // Each chunk gets a fresh ObjectOutputStream over a fresh counter, so
                // counter.count is the serialized size of the current chunk only, stream header
                // included.
                ByteCountingStream counter = new ByteCountingStream();
                ArrayList chunk = null;
                ObjectOutputStream stream = null;
                for (Object element : elements) {
                    if (chunk == null) {
                        chunk = new ArrayList();
                    }
                    if (stream == null) {
                        counter = new ByteCountingStream();
                        stream = new ObjectOutputStream(counter);
                    }
                    // The element joins the chunk before the size check. A chunk therefore always
                    // holds at least one element and may pass the threshold by its last element.
                    chunk.add(element);
                    stream.writeObject(element);
                    stream.flush();
                    long written = counter.count;
                    DataChannelConfigCompanion companion = DataChannelConfig.Companion;
                    // The per-chunk threshold is the limit divided by segmentParts; a limit of
                    // 500000 with 5 parts closes a chunk once it reaches 100000 bytes. Nulling
                    // both chunk and stream starts the next chunk.
                    if (written >= DataChannelConfig.maxDataSize / DataChannelConfig.segmentParts) {
                        chunks.add(chunk);
                        chunk = null;
                        stream = null;
                    }
                }
                // Keeps the final chunk that never reached the threshold.
                if (chunk != null) {
                    chunks.add(chunk);
                }
            } else if (value instanceof Map) {
                typeName = "Map";
                Iterable<Map.Entry> entries = ((Map) value).entrySet();
                chunks = new ArrayList();
                ByteCountingStream counter = new ByteCountingStream();
                Map chunk = null;
                ObjectOutputStream stream = null;
                for (Map.Entry entry : entries) {
                    if (chunk == null) {
                        chunk = new LinkedHashMap();
                    }
                    if (stream == null) {
                        counter = new ByteCountingStream();
                        stream = new ObjectOutputStream(counter);
                    }
                    // Both key and value are counted toward the chunk size, and LinkedHashMap
                    // keeps the source's iteration order within a chunk.
                    chunk.put(entry.getKey(), entry.getValue());
                    stream.writeObject(entry.getKey());
                    stream.writeObject(entry.getValue());
                    stream.flush();
                    long written = counter.count;
                    DataChannelConfigCompanion companion = DataChannelConfig.Companion;
                    if (written >= DataChannelConfig.maxDataSize / DataChannelConfig.segmentParts) {
                        chunks.add(chunk);
                        chunk = null;
                        stream = null;
                    }
                }
                if (chunk != null) {
                    chunks.add(chunk);
                }
            } else if (value instanceof Set) {
                typeName = "Set";
                Iterable elements = (Iterable) value;
                chunks = new ArrayList();
                ByteCountingStream counter = new ByteCountingStream();
                LinkedHashSet chunk = null;
                ObjectOutputStream stream = null;
                for (Object element : elements) {
                    if (chunk == null) {
                        // LinkedHashSet keeps the source's iteration order within each chunk.
                        chunk = new LinkedHashSet();
                    }
                    if (stream == null) {
                        counter = new ByteCountingStream();
                        stream = new ObjectOutputStream(counter);
                    }
                    chunk.add(element);
                    stream.writeObject(element);
                    stream.flush();
                    long written = counter.count;
                    DataChannelConfigCompanion companion = DataChannelConfig.Companion;
                    if (written >= DataChannelConfig.maxDataSize / DataChannelConfig.segmentParts) {
                        chunks.add(chunk);
                        chunk = null;
                        stream = null;
                    }
                }
                if (chunk != null) {
                    chunks.add(chunk);
                }
            } else {
                if (value instanceof String) {
                    // Strings are split by characters, not bytes, with partLength set to half the
                    // byte limit. partCount is length / partLength + 1, so 1200 chars with
                    // partLength 500 gives 3 parts (0-500, 500-1000, 1000-1200), and exactly 1000
                    // chars also gives 3, the last one empty.
                    int partLength = DataChannelConfig.maxDataSize / 2;
                    String text = (String) value;
                    int partCount = (text.length() / partLength) + 1;
                    // A string shorter than partLength is sent whole even though its parcel
                    // reached the limit.
                    if (partCount == 1) {
                        sendBroadcast(channelDataWrapper);
                        return;
                    }
                    for (int index = 0; index < partCount; index++) {
                        int start = index * partLength;
                        String part = text.substring(start, Math.min(start + partLength, text.length()));
                        PayloadKey partKey = new PayloadKey(part, payloadKey.key);
                        // partCount is at least 2 here, so the segmented flag is true for every
                        // part.
                        sendBroadcast(new ChannelDataWrapper(segmentId, partCount > 0, partCount, index, partKey));
                    }
                    return;
                }
                String message = "";
                if (value != null) {
                    Class<?> cls = value.getClass();
                    // Arrays get a hint to send them as a List; other types get no hint.
                    if (cls.isArray()) {
                        message = "Primitive Array type like String[], int[] ... cannot be segmented, the suggestion is send those data using List type";
                    }
                }
                warnOversized(channelDataWrapper, dataSize, message);
                return;
            }
            chunks.size();
            // Every element lands in some chunk, so this list is empty only when the collection
            // had no elements.
            if (chunks.isEmpty()) {
                warnOversized(channelDataWrapper, dataSize, "Failed to segment " + typeName + " because its first element exceeds the size limit");
                return;
            }
            Iterator it = chunks.iterator();
            int index = 0;
            while (it.hasNext()) {
                Object next = it.next();
                // Guards against the int index overflowing past Integer.MAX_VALUE parts.
                if (index < 0) {
                    ListUtils.throwIndexOverflow();
                    throw null;
                }
                // Each part wraps one chunk under the original data key, along with the shared id,
                // the total part count and its own index.
                PayloadKey partKey = new PayloadKey(next, payloadKey.key);
                int size = chunks.size();
                sendBroadcast(new ChannelDataWrapper(segmentId, size > 0, size, index, partKey));
                index++;
            }
        } catch (Throwable thrown) {
            // Exceptions from the stream writes reach the caller unchanged.
            throw sneakyThrow(thrown);
        }
    }

    public static void register(DataChannel channel, String dataKey, UnaryFunction callback) {
        ChannelReceiver receiver = new ChannelReceiver(channel, dataKey, callback, (byte) 1);
        DataChannelConfig config = channel.config;
        ListenerRegistry registry = config.registry;
        Context context = channel.context;
        String channelName = channel.channelName;
        InitializerConfig owner = channel.lifecycleOwner;
        ListenerInvoker invoker = new ListenerInvoker(config, channel, receiver);
        if (owner != null) {
            // Lifecycle-bound listeners may only be added on the main looper; on any other thread
            // the call is logged and nothing is registered.
            if (!ObjectUtils.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                DebugLogger.stateError("Register lifecycle-bound data channel listeners on the main thread.");
                return;
            } else if (owner.state == LifecycleState.DESTROYED) {
                return;
            }
        }
        Activity activity = context != null ? CoroutineUtils.findActivity(context) : null;
        // The activity is part of the key unless the registry is activity-independent, so one data
        // key can hold separate listeners per activity.
        HookKey listenerKey = new HookKey(channelName, dataKey, registry.activityIndependent ? null : activity, owner);
        ActivityState entry = new ActivityState(activity, invoker);
        ActivityState previous;
        // The destroyed-activity check and the put share the lock on the listener map, and a
        // destroyed activity registers nothing.
        synchronized (registry.listeners) {
            if (activity != null) {
                if (activity.isDestroyed()) {
                    return;
                }
            }
            // A listener with an equal key replaces the old one rather than adding a second.
            previous = (ActivityState) registry.listeners.put(listenerKey, entry);
        }
        if (previous != null) {
            DestroyObserver previousObserver = previous.pendingResult;
            // Detaches the replaced entry's destroy observer, so only the new entry's observer
            // stays on the owner.
            if (previousObserver != null && owner != null) {
                owner.removeObserver(previousObserver);
            }
        }
        if (owner != null) {
            // The observer is stored on the entry before it is added, so a later replacement can
            // find and remove it.
            DestroyObserver destroyObserver = new DestroyObserver(registry, listenerKey, entry);
            entry.pendingResult = destroyObserver;
            owner.addObserver(destroyObserver);
        }
    }

    // Rethrows checked exceptions from the stream writes without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
