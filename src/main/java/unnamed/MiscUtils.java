package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Trace;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

abstract public class MiscUtils {

    public static final SerialDescriptor[] EMPTY;

    // Throws unless obj is null or a function taking two arguments.
    public static void checkFunction2(Object obj) {
        // The arity is read from getKind() for a KindProvider, otherwise from the first matching
        // interface (SeedProvider 0, UnaryFunction 1, BinaryFunction 2, CancelCallback 3,
        // ListenerSource 4, else -1). Only arity 2 passes, and obj must also be a ChainFilterBase.
        if (obj != null && (!(obj instanceof ChainFilterBase) || (obj instanceof KindProvider ? ((KindProvider) obj).getKind()
                : obj instanceof SeedProvider ? 0
                : obj instanceof UnaryFunction ? 1 : obj instanceof BinaryFunction ? 2 : obj instanceof CancelCallback ? 3 : obj instanceof ListenerSource ? 4 : -1) != 2)) {
            String className = obj == null ? "null" : obj.getClass().getName();
            String message = className + " cannot be cast to " + "kotlin.jvm.functions.Function2";

            ClassCastException ex = new ClassCastException(message);
            ObjectUtils.cleanStackTrace(ex, MiscUtils.class.getName());
            throw ex;
        }
    }

    static {
        EMPTY = new SerialDescriptor[0];
    }

    /**
     * Trace.beginSection throws IllegalArgumentException for names longer than 127 characters, so
     * longer names are cut to their first 127.
     */
    public static final void beginTraceSection(String str) {
        if (str.length() > 127) {
            str = str.substring(0, 127);
        }
        Trace.beginSection(str);
    }

    /**
     * Returns the provider's own entry set when there is one. Otherwise it builds a new set of
     * element names, so duplicate names collapse into one entry.
     */
    public static final Set toSet(SerialDescriptor serialDescriptor) {
        SerialDescriptor serialDescriptor2 = serialDescriptor;
        serialDescriptor2.getClass();
        if (serialDescriptor2 instanceof EntrySetProvider) {
            return ((EntrySetProvider) serialDescriptor).getEntries();
        }
        HashSet hashSet = new HashSet(serialDescriptor.getElementsCount());
        int size = serialDescriptor.getElementsCount();
        int i = 0;
        while (i < size) {
            hashSet.add(serialDescriptor.getElementName(i));
            i = i + 1;
        }
        return hashSet;
    }

    /**
     * A null closeable is ignored. With no pending throwable, a failure from close propagates.
     * With one, the close failure is attached to it as suppressed, so the original stays the one
     * thrown.
     */
    public static final void closeWithSuppressed(Closeable closeable, Throwable th) throws IOException {
        if (closeable != null) {
            if (th == null) {
                closeable.close();
            } else {
                try {
                    closeable.close();
                } catch (Throwable e) {
                    CommonUtils2.addSuppressed(th, e);
                }
            }
        }
    }

    /**
     * Clamps to plus or minus (2^62 - 1), half the long range, so adding two clamped values cannot
     * overflow. Example: Long.MAX_VALUE becomes 4611686018427387903.
     */
    public static long clampToSafeLong(long j) {
        if (j < -4611686018427387903L) {
            return -4611686018427387903L;
        }

        if (j > 4611686018427387903L) {
            return 4611686018427387903L;
        }

        return j;
    }

    /**
     * Returns null when no system-app provider answers the emoji font action, or when its package
     * cannot be looked up.
     */
    public static Config findEmojiFontProvider(Context context) {
        PackageManager packageManager = context.getPackageManager();

        CommonUtils2.checkNotNull(packageManager, "Package manager required to locate emoji font provider");

        List<ResolveInfo> list = packageManager.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);

        ProviderInfo providerInfo;

        // Pick the first provider that belongs to a system app.
        Iterator<ResolveInfo> it = list.iterator();
        for (; ; ) {
            // Running out of entries resets providerInfo, so a non-system last entry is never
            // returned.
            if (!it.hasNext()) {
                providerInfo = null;
                break;
            }

            ResolveInfo next = it.next();
            providerInfo = next.providerInfo;
            if (providerInfo == null) {
                continue;
            }

            ApplicationInfo applicationInfo = providerInfo.applicationInfo;

            // Bit 1 is ApplicationInfo.FLAG_SYSTEM.
            if (applicationInfo != null && (applicationInfo.flags & 1) == 1) {
                break;
            }
        }

        ProviderRequest providerRequest = null;

        if (providerInfo != null) {
            try {
                String str = providerInfo.authority;
                String str2 = providerInfo.packageName;

                // Flag 64 is PackageManager.GET_SIGNATURES. All signatures of the package form one
                // certificate set in the request.
                Signature[] signatures = packageManager.getPackageInfo(str2, 64).signatures;

                ArrayList arrayList = new ArrayList();
                for (Signature signature : signatures) {
                    arrayList.add(signature.toByteArray());
                }

                List list2 = Collections.singletonList(arrayList);

                providerRequest = new ProviderRequest(str, str2, list2);
            } catch (PackageManager.NameNotFoundException e) {
                // If the package cannot be found, providerRequest stays null and the method
                // returns null.
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
            }
        }

        return providerRequest != null ? new Config(new ProviderLoader(context, providerRequest), false) : null;
    }

    /**
     * A ChainedOperator builds the chain itself. Otherwise the wrapper depends on whether
     * continuation2 has the empty context, and the two wrappers take the continuations in opposite
     * orders.
     */
    public static Continuation chainOperator(Continuation continuation, Continuation continuation2, BinaryFunction binaryFunction) {
        binaryFunction.getClass();

        if (binaryFunction instanceof ChainedOperator) {
            return ((ChainedOperator) binaryFunction).chain(continuation, continuation2);
        }

        ArgumentSource context = continuation2.getContext();

        return context == EmptyContext.INSTANCE ? new ChainedContinuation(continuation2, continuation, binaryFunction) : new CoroutineResumer(continuation2, context, binaryFunction, continuation);
    }

    /**
     * Finds obj among entries sharing its hash in the sorted hashes array. It returns the index,
     * or a negative value: ~end points just past the run of equal hashes. Example: hashes
     * [3,5,5,7], hash 5, no equal element gives end 3 and returns -4.
     */
    public static final int indexOfKey(ArraySet arraySet, Object obj, int hash) {
        int size = arraySet.size;
        if (size == 0) {
            return -1;
        }
        int binarySearch;
        try {
            binarySearch = TtmlLyricUtils.binarySearch(arraySet.hashes, size, hash);
        } catch (IndexOutOfBoundsException e) {
            throw new ConcurrentModificationException();
        }
        // A negative search result is returned unchanged as the miss value.
        if (binarySearch < 0 || ObjectUtils.isEqual(obj, arraySet.values[binarySearch])) {
            return binarySearch;
        }
        // Scan the neighbours sharing the same hash in both directions.
        int end;
        for (end = binarySearch + 1; end < size && arraySet.hashes[end] == hash; end++) {
            if (ObjectUtils.isEqual(obj, arraySet.values[end])) {
                return end;
            }
        }
        for (int i = binarySearch - 1; i >= 0 && arraySet.hashes[i] == hash; i--) {
            if (ObjectUtils.isEqual(obj, arraySet.values[i])) {
                return i;
            }
        }
        return ~end;
    }

    /**
     * Builds the intercepted form once and caches it in the intercepted field. Without a
     * dispatcher in the context, the continuation itself is cached. Other continuation types are
     * returned as they are.
     */
    public static Continuation getOrCreateIntercepted(Continuation continuation) {
        continuation.getClass();
        InterceptedContinuation interceptedContinuation2 = continuation instanceof InterceptedContinuation ? (InterceptedContinuation) continuation : null;

        if (interceptedContinuation2 != null) {
            Continuation continuation2 = interceptedContinuation2.intercepted;
            if (continuation2 == null) {
                ArgumentSource context = interceptedContinuation2.context;
                context.getClass();
                ContextDispatcher dispatcher = (ContextDispatcher) context.get(Dispatcher2.kindZero);
                Continuation interceptedContinuation;
                if (dispatcher != null) {
                    interceptedContinuation = new ResumableDispatchTask(dispatcher, interceptedContinuation2);
                } else {
                    interceptedContinuation = interceptedContinuation2;
                }
                interceptedContinuation2.intercepted = interceptedContinuation;
                return interceptedContinuation;
            }
            return continuation2;
        }
        return continuation;
    }

    /**
     * Rebuilds only untimed documents that have no parsed lines. The source is split on newlines,
     * blank lines are dropped and the rest trimmed, so "a\n\n b " gives "a" and "b". Any other
     * document is returned as the same instance.
     */
    public static final LyricsDocument2 normalizeLines(LyricsDocument2 lyricsDocument2) {
        String str = lyricsDocument2.source;
        if (!lyricsDocument2.synced && lyricsDocument2.lines.isEmpty()) {
            List<String> split = StringUtils.split(str, new String[]{"\n"});
            ArrayList<String> arrayList = new ArrayList<>();
            for (String str2 : split) {
                if (!StringUtils.isBlank(str2)) {
                    arrayList.add(str2);
                }
            }
            List arrayList2 = new ArrayList(CollectionUtils.sizeOrDefault(arrayList));
            for (String str3 : arrayList) {
                arrayList2.add(new LyricLine(0L, null, StringUtils.trim(str3).toString(), null, null, null, null, false, null, 2042));
            }
            return new LyricsDocument2(false, false, arrayList2, str);
        }
        return lyricsDocument2;
    }

    public static IntRange rangeUntil(int i, int i2) {
        // Half-open range [i, i2); (0, 10) gives 0..9. For Integer.MIN_VALUE, i2 - 1 would wrap to
        // Integer.MAX_VALUE, so the empty range is returned instead.
        return i2 <= Integer.MIN_VALUE ? IntRange.EMPTY : new IntRange(i, i2 - 1, 1);
    }
}
