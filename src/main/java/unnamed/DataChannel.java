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

/**
 * Sends keyed values as broadcasts to one package and registers listeners for them. Values too
 * large for one broadcast are split into segments.
 */
public final class DataChannel {
    // The data channel's reload component; it keeps no state across a reload.
    public static final ModuleCallback instance = new ModuleCallback() {
        @Override
        public boolean shouldRetain() {
            return false;
        }
    };
    public final String channelName;
    public final DataChannelConfig config;
    public final Context context;
    public final ConcurrentHashMap listeners;
    public final InitializerConfig lifecycleOwner;

    public DataChannel(DataChannelConfig config, Context context, String str, InitializerConfig lifecycleOwner) {
        this.config = config;
        this.context = context;
        this.channelName = str;
        this.lifecycleOwner = lifecycleOwner;
        this.listeners = new ConcurrentHashMap();
    }

    /**
     * Random 15-character id drawn from 62 letters and digits. -1 for both count and index marks
     * an unsegmented payload.
     */
    public static ChannelDataWrapper createPayload(PayloadKey payloadKey) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 15; i++) {
            sb.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(RandomBase.DEFAULT.nextInt(62)));
        }
        return new ChannelDataWrapper(sb.toString(), false, -1, -1, payloadKey);
    }

    /**
     * Sizes are logged in KB, so 51200 bytes shows as 50.0. A non-blank hint gets a trailing
     * newline.
     */
    public static void warnOversized(ChannelDataWrapper channelDataWrapper, int i, String hint) {
        List list = Logger2.entries;
        PayloadKey payloadKey = channelDataWrapper.instance;
        String str = payloadKey.key;
        Object obj = payloadKey.value;
        Class<?> cls = obj != null ? obj.getClass() : null;
        float f = i / 1024.0f;
        float f2 = DataChannelConfig.maxDataSize / 1024.0f;
        if (!StringUtils.isBlank(hint)) {
            hint = hint.concat("\n");
        } else {
            hint = "";
        }
        StringBuilder sb = new StringBuilder("YukiHookDataChannel cannot send data key \"");
        sb.append(str);
        sb.append("\" of type ");
        sb.append(cls);
        sb.append(" because it is too large (total ");
        sb.append(f);
        sb.append(" KB, limit ");
        sb.append(f2);
        sb.append(" KB) and cannot be segmented.\n");
        sb.append(hint);
        sb.append("To lift this restriction, call allowOversizedData when sending, but this may crash the app");
        Logger2.error(sb.toString(), null, 6);
    }

    /**
     * Added to every extra key so the same key differs per channel. hashCode may be negative,
     * which gives a suffix like "_-123".
     */
    public final String getKeySuffix() {
        return "_" + this.channelName.hashCode();
    }

    /**
     * Uses the channel context, falling back to the current app context. With neither, it only
     * logs an error and nothing is sent.
     */
    public final void sendBroadcast(ChannelDataWrapper channelDataWrapper) {
        PayloadKey payloadKey = channelDataWrapper.instance;
        Context context = this.context;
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
            boolean moduleSide = DataChannelConfig.moduleSide;
            DataChannelConfig config = this.config;
            String action;
            // The module side targets the module package with the module action. The other side
            // targets channelName with that package's action.
            if (moduleSide) {
                config.getClass();
                action = DataChannelConfig.moduleAction(null);
            } else {
                config.getClass();
                action = DataChannelConfig.actionForPackage(packageName);
            }
            intent.setAction(action);
            intent.setPackage(moduleSide ? HookRuntime.modulePackageName : packageName);
            intent.putExtra(payloadKey.key + getKeySuffix(), channelDataWrapper);
            BroadcastSender.sendBroadcastSafe(context, intent);
            return;
        }
        List list = Logger2.entries;
        Logger2.error("Failed to send broadcast for data key \"" + payloadKey.key + "\" because the context of \"" + packageName + "\" is null", null, 6);
    }

    /**
     * Sends the wrapper whole if it is already a segment or its parcelled size is below
     * maxDataSize. Otherwise List, Map, Set and String values are split, and any other type only
     * gets a warning.
     */
    public final void sendSegmented(ChannelDataWrapper channelDataWrapper) {
        try {
            ArrayList arrayList;
            String typeName;
            PayloadKey payloadKey = channelDataWrapper.instance;
            StringBuilder sb = new StringBuilder();
            // Every part shares this id so the receiver can group them.
            for (int i = 0; i < 15; i++) {
                sb.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(RandomBase.DEFAULT.nextInt(62)));
            }
            String segmentId = sb.toString();
            // Parcelled size of the whole wrapper, or the failure that occurred while measuring it
            Object sizeResult;
            try {
                // If measuring fails, the failure is logged and nothing is sent.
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
                List list = Logger2.entries;
                Logger2.error("YukiHookDataChannel cannot serialize data key \"" + payloadKey.key + "\" for sending", error, 4);
                return;
            }
            int iIntValue = ((Number) sizeResult).intValue();
            if (channelDataWrapper.segmented || iIntValue < DataChannelConfig.maxDataSize) {
                sendBroadcast(channelDataWrapper);
                return;
            }
            Object obj = payloadKey.value;
            if (obj instanceof List) {
                typeName = "List";
                Iterable iterable = (Iterable) obj;
                arrayList = new ArrayList();
                ByteCountingStream counter = new ByteCountingStream();
                ArrayList arrayList2 = null;
                ObjectOutputStream objectOutputStream = null;
                for (Object obj2 : iterable) {
                    // A chunk closes once its serialized bytes reach maxDataSize/segmentParts. The
                    // element that crosses the threshold stays in that chunk, so a chunk can
                    // exceed it. Each chunk gets a fresh stream, so counting restarts.
                    if (arrayList2 == null) {
                        arrayList2 = new ArrayList();
                    }
                    if (objectOutputStream == null) {
                        counter = new ByteCountingStream();
                        objectOutputStream = new ObjectOutputStream(counter);
                    }
                    arrayList2.add(obj2);
                    objectOutputStream.writeObject(obj2);
                    objectOutputStream.flush();
                    long j = counter.count;
                    DataChannelConfigCompanion companion = DataChannelConfig.Companion;
                    if (j >= DataChannelConfig.maxDataSize / DataChannelConfig.segmentParts) {
                        arrayList.add(arrayList2);
                        arrayList2 = null;
                        objectOutputStream = null;
                    }
                }
                if (arrayList2 != null) {
                    arrayList.add(arrayList2);
                }
            } else if (obj instanceof Map) {
                typeName = "Map";
                Iterable<Map.Entry> iterable2 = ((Map) obj).entrySet();
                arrayList = new ArrayList();
                ByteCountingStream counter2 = new ByteCountingStream();
                Map map = null;
                ObjectOutputStream objectOutputStream2 = null;
                for (Map.Entry entry : iterable2) {
                    if (map == null) {
                        // LinkedHashMap keeps insertion order. Both key and value are counted
                        // toward the chunk size.
                        map = new LinkedHashMap();
                    }
                    if (objectOutputStream2 == null) {
                        counter2 = new ByteCountingStream();
                        objectOutputStream2 = new ObjectOutputStream(counter2);
                    }
                    map.put(entry.getKey(), entry.getValue());
                    objectOutputStream2.writeObject(entry.getKey());
                    objectOutputStream2.writeObject(entry.getValue());
                    objectOutputStream2.flush();
                    long j2 = counter2.count;
                    DataChannelConfigCompanion companion2 = DataChannelConfig.Companion;
                    if (j2 >= DataChannelConfig.maxDataSize / DataChannelConfig.segmentParts) {
                        arrayList.add(map);
                        map = null;
                        objectOutputStream2 = null;
                    }
                }
                if (map != null) {
                    arrayList.add(map);
                }
            } else if (obj instanceof Set) {
                typeName = "Set";
                Iterable iterable3 = (Iterable) obj;
                arrayList = new ArrayList();
                ByteCountingStream counter3 = new ByteCountingStream();
                LinkedHashSet linkedHashSet = null;
                ObjectOutputStream objectOutputStream3 = null;
                for (Object obj3 : iterable3) {
                    if (linkedHashSet == null) {
                        // LinkedHashSet keeps the iteration order within a chunk.
                        linkedHashSet = new LinkedHashSet();
                    }
                    if (objectOutputStream3 == null) {
                        counter3 = new ByteCountingStream();
                        objectOutputStream3 = new ObjectOutputStream(counter3);
                    }
                    linkedHashSet.add(obj3);
                    objectOutputStream3.writeObject(obj3);
                    objectOutputStream3.flush();
                    long j3 = counter3.count;
                    DataChannelConfigCompanion companion3 = DataChannelConfig.Companion;
                    if (j3 >= DataChannelConfig.maxDataSize / DataChannelConfig.segmentParts) {
                        arrayList.add(linkedHashSet);
                        linkedHashSet = null;
                        objectOutputStream3 = null;
                    }
                }
                if (linkedHashSet != null) {
                    arrayList.add(linkedHashSet);
                }
            } else {
                if (obj instanceof String) {
                    // Strings are cut into parts of maxDataSize/2 chars. With a limit of 1000, a
                    // 1200-char string becomes parts of 500, 500 and 200.
                    int i = DataChannelConfig.maxDataSize / 2;
                    String str = (String) obj;
                    int length = (str.length() / i) + 1;
                    // A single part means the whole string fits, so the original wrapper is sent
                    // unchanged.
                    if (length == 1) {
                        sendBroadcast(channelDataWrapper);
                        return;
                    }
                    for (int i2 = 0; i2 < length; i2++) {
                        int i3 = i2 * i;
                        String strSubstring = str.substring(i3, Math.min(i3 + i, str.length()));
                        PayloadKey payloadKey2 = new PayloadKey(strSubstring, payloadKey.key);
                        // Each part carries the shared id, the total part count and its own index.
                        sendBroadcast(new ChannelDataWrapper(segmentId, length > 0, length, i2, payloadKey2));
                    }
                    return;
                }
                String message = "";
                if (obj != null) {
                    Class<?> cls = obj.getClass();
                    // Arrays cannot be split. The warning suggests sending a List instead.
                    if (cls.isArray()) {
                        message = "Primitive Array type like String[], int[] ... cannot be segmented, the suggestion is send those data using List type";
                    }
                }
                warnOversized(channelDataWrapper, iIntValue, message);
                return;
            }
            arrayList.size();
            // No chunks means the collection had no elements. It is warned about rather than sent.
            if (arrayList.isEmpty()) {
                warnOversized(channelDataWrapper, iIntValue, "Failed to segment " + typeName + " because its first element exceeds the size limit");
                return;
            }
            Iterator it = arrayList.iterator();
            int i4 = 0;
            while (it.hasNext()) {
                Object next = it.next();
                if (i4 < 0) {
                    ListUtils.throwIndexOverflow();
                    throw null;
                }
                PayloadKey payloadKey3 = new PayloadKey(next, payloadKey.key);
                int size = arrayList.size();
                // Parts are sent in order, with indices 0 to size-1 and the same size on each.
                sendBroadcast(new ChannelDataWrapper(segmentId, size > 0, size, i4, payloadKey3));
                i4++;
            }
        } catch (Throwable thrown) {
            // Checked exceptions from the stream writes propagate unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The listener key is channel, data key, activity (unless activityIndependent) and lifecycle
     * owner. Registering again with the same key replaces the earlier entry.
     */
    public static void register(DataChannel channel, String str, UnaryFunction function2) {
        ChannelReceiver receiver = new ChannelReceiver(channel, str, function2, (byte) 1);
        DataChannelConfig config = channel.config;
        ListenerRegistry registry = config.registry;
        Context context = channel.context;
        String str2 = channel.channelName;
        InitializerConfig owner = channel.lifecycleOwner;
        ListenerInvoker invoker = new ListenerInvoker(config, channel, receiver);
        if (owner != null) {
            // Lifecycle-bound listeners must register on the main thread; otherwise only a state
            // error is reported. An already destroyed owner is ignored.
            if (!ObjectUtils.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                DebugLogger.stateError("Register lifecycle-bound data channel listeners on the main thread.");
                return;
            } else if (owner.state == LifecycleState.DESTROYED) {
                return;
            }
        }
        Activity activityFindActivity = context != null ? CoroutineUtils.findActivity(context) : null;
        HookKey hookKey2 = new HookKey(str2, str, registry.activityIndependent ? null : activityFindActivity, owner);
        ActivityState activityState = new ActivityState(activityFindActivity, invoker);
        ActivityState activityState2;
        synchronized (registry.listeners) {
            if (activityFindActivity != null) {
                // Checked under the listeners lock, so a destroyed activity never gets an entry.
                if (activityFindActivity.isDestroyed()) {
                    return;
                }
            }
            activityState2 = (ActivityState) registry.listeners.put(hookKey2, activityState);
        }
        // The replaced entry's observer is detached from the owner, so only the new entry stays
        // observed.
        if (activityState2 != null) {
            DestroyObserver previousObserver = activityState2.pendingResult;
            if (previousObserver != null && owner != null) {
                owner.removeObserver(previousObserver);
            }
        }
        if (owner != null) {
            // The observer is stored on the entry so a later replacement can detach it.
            DestroyObserver destroyObserver = new DestroyObserver(registry, hookKey2, activityState);
            activityState.pendingResult = destroyObserver;
            owner.addObserver(destroyObserver);
        }
    }

    // Rethrows checked exceptions from the stream writes without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
