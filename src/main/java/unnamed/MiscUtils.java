/*
 * Collects independent static helpers: trace sections, descriptor element names, closing with
 * suppressed errors, long clamping, emoji font provider lookup, continuation chaining and
 * interception, and hash-run search in an ArraySet. It also holds lyric line normalization, a
 * two-argument function check and half-open ranges. No method here calls another, and the only
 * static state is the EMPTY array, so the helpers need no call order.
 */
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

    /**
     * A zero-length SerialDescriptor array, created once in the static block.
     */
    public static final SerialDescriptor[] EMPTY;

    // Throws unless obj is null or a function taking two arguments.
    public static void checkFunction2(Object obj) {
        // The arity is read from getArity() for a FunctionBase, otherwise from the first matching
        // interface (NullaryFunction 0, UnaryFunction 1, BinaryFunction 2, CancelCallback 3,
        // ListenerSource 4, else -1). Only arity 2 passes, and obj must also be a ChainFilterBase.
        if (obj != null && (!(obj instanceof ChainFilterBase) || (obj instanceof FunctionBase ? ((FunctionBase) obj).getArity()
                : obj instanceof NullaryFunction ? 0
                : obj instanceof UnaryFunction ? 1 : obj instanceof BinaryFunction ? 2 : obj instanceof CancelCallback ? 3 : obj instanceof ListenerSource ? 4 : -1) != 2)) {
            // The message copies the JVM's cast failure wording, naming the class and the target
            // type kotlin.jvm.functions.Function2.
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

    public static final void beginTraceSection(String sectionName) {
        // Android rejects trace section names longer than 127 characters, so longer names are cut;
        // a 200-character name keeps its first 127.
        if (sectionName.length() > 127) {
            sectionName = sectionName.substring(0, 127);
        }
        Trace.beginSection(sectionName);
    }

    public static final Set toSet(SerialDescriptor serialDescriptor) {
        serialDescriptor.getClass();
        // A descriptor that implements EntrySetProvider returns its own set; for any other, a set
        // is built from the element names, and repeated names collapse into one entry.
        if (serialDescriptor instanceof EntrySetProvider) {
            return ((EntrySetProvider) serialDescriptor).getEntries();
        }
        HashSet names = new HashSet(serialDescriptor.getElementsCount());
        int size = serialDescriptor.getElementsCount();
        int i = 0;
        while (i < size) {
            names.add(serialDescriptor.getElementName(i));
            i = i + 1;
        }
        return names;
    }

    public static final void closeWithSuppressed(Closeable closeable, Throwable cause) throws IOException {
        if (closeable != null) {
            // With no pending cause, a close failure propagates to the caller.
            if (cause == null) {
                closeable.close();
            } else {
                try {
                    closeable.close();
                } catch (Throwable e) {
                    // With a pending cause, a close failure is attached to it as suppressed and
                    // swallowed; cause itself is not thrown here.
                    CommonUtils2.addSuppressed(cause, e);
                }
            }
        }
    }

    /**
     * Clamps to plus or minus 2^62 - 1: Long.MAX_VALUE becomes 4611686018427387903, while 42 stays
     * 42.
     */
    public static long clampToSafeLong(long value) {
        if (value < -4611686018427387903L) {
            return -4611686018427387903L;
        }

        if (value > 4611686018427387903L) {
            return 4611686018427387903L;
        }

        return value;
    }

    public static Config findEmojiFontProvider(Context context) {
        PackageManager packageManager = context.getPackageManager();

        CommonUtils2.checkNotNull(packageManager, "Package manager required to locate emoji font provider");

        List<ResolveInfo> providers = packageManager.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);

        ProviderInfo providerInfo;

        // Pick the first provider that belongs to a system app.
        Iterator<ResolveInfo> iterator = providers.iterator();
        // Ends with providerInfo null when no system provider exists, even if non-system providers
        // were seen, and the method then returns null.
        for (; ; ) {
            if (!iterator.hasNext()) {
                providerInfo = null;
                break;
            }

            ResolveInfo next = iterator.next();
            providerInfo = next.providerInfo;
            if (providerInfo == null) {
                continue;
            }

            ApplicationInfo applicationInfo = providerInfo.applicationInfo;

            if (applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                break;
            }
        }

        ProviderRequest providerRequest = null;

        if (providerInfo != null) {
            try {
                String authority = providerInfo.authority;
                String packageName = providerInfo.packageName;

                // All signatures of the package form one certificate set in the request.
                Signature[] signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;

                ArrayList certificateSet = new ArrayList();
                for (Signature signature : signatures) {
                    certificateSet.add(signature.toByteArray());
                }

                List certificates = Collections.singletonList(certificateSet);

                providerRequest = new ProviderRequest(authority, packageName, certificates);
            } catch (PackageManager.NameNotFoundException e) {
                // A NameNotFoundException is logged through Log.wtf and leaves the request null,
                // so the method returns null.
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
            }
        }

        return providerRequest != null ? new Config(new ProviderLoader(context, providerRequest), false) : null;
    }

    /**
     * A ChainedOperator builds the chain itself. Otherwise the wrapper depends on whether
     * completion has the empty context, and the two wrappers take the continuations in opposite
     * orders.
     */
    public static Continuation chainOperator(Continuation receiver, Continuation completion, BinaryFunction block) {
        // A null block throws NullPointerException here, before any wrapping.
        block.getClass();

        if (block instanceof ChainedOperator) {
            return ((ChainedOperator) block).chain(receiver, completion);
        }

        ArgumentSource context = completion.getContext();

        // The context is passed into the wrapper only when it is not the empty context.
        return context == EmptyContext.INSTANCE ? new ChainedContinuation(completion, receiver, block) : new CoroutineResumer(completion, context, block, receiver);
    }

    /**
     * Finds key among entries sharing its hash in the sorted hashes array. It returns the index,
     * or a negative value: ~end points just past the run of equal hashes. Example: hashes
     * [3,5,5,7], hash 5, no equal element gives end 3 and returns -4.
     */
    public static final int indexOfKey(ArraySet arraySet, Object key, int hash) {
        int size = arraySet.size;
        if (size == 0) {
            // An empty set returns -1, which equals ~0.
            return -1;
        }
        int index;
        try {
            // An out-of-range index during the search means the size and the arrays disagree, so
            // it is reported as concurrent modification.
            index = TtmlLyricUtils.binarySearch(arraySet.hashes, size, hash);
        } catch (IndexOutOfBoundsException e) {
            throw new ConcurrentModificationException();
        }
        // A negative search result is returned unchanged, and a hit whose element equals key is
        // returned at once.
        if (index < 0 || ObjectUtils.isEqual(key, arraySet.values[index])) {
            return index;
        }
        // Scan the neighbours sharing the same hash in both directions.
        int end;
        // The forward scan runs first, so end already points past the run when the backward scan
        // also fails.
        for (end = index + 1; end < size && arraySet.hashes[end] == hash; end++) {
            if (ObjectUtils.isEqual(key, arraySet.values[end])) {
                return end;
            }
        }
        for (int i = index - 1; i >= 0 && arraySet.hashes[i] == hash; i--) {
            if (ObjectUtils.isEqual(key, arraySet.values[i])) {
                return i;
            }
        }
        return ~end;
    }

    public static Continuation getOrCreateIntercepted(Continuation continuation) {
        continuation.getClass();
        // Only an InterceptedContinuation is cached; any other continuation is returned unchanged.
        InterceptedContinuation impl = continuation instanceof InterceptedContinuation ? (InterceptedContinuation) continuation : null;

        if (impl != null) {
            Continuation cached = impl.intercepted;
            // The intercepted form is computed once and stored in impl.intercepted, so later calls
            // return the same object.
            if (cached == null) {
                ArgumentSource context = impl.context;
                context.getClass();
                ContextDispatcher dispatcher = (ContextDispatcher) context.get(KindSingleton.INTERCEPTOR_KEY);
                Continuation intercepted;
                // Wrapped in a DispatchedContinuation when the context holds a dispatcher under
                // INTERCEPTOR_KEY; otherwise impl is its own intercepted form.
                if (dispatcher != null) {
                    intercepted = new DispatchedContinuation(dispatcher, impl);
                } else {
                    intercepted = impl;
                }
                impl.intercepted = intercepted;
                return intercepted;
            }
            return cached;
        }
        return continuation;
    }

    public static final LrcDocument normalizeLines(LrcDocument document) {
        String source = document.source;
        // Only an unsynced document with no parsed lines is rebuilt from its source; any other
        // document is returned as it is.
        if (!document.synced && document.lines.isEmpty()) {
            // Example: "a\n\n  b " yields the lines "a" and "b", because blank parts are dropped
            // and each kept part goes through StringUtils.trim.
            List<String> parts = StringUtils.split(source, new String[]{"\n"});
            ArrayList<String> nonBlank = new ArrayList<>();
            for (String part : parts) {
                if (!StringUtils.isBlank(part)) {
                    nonBlank.add(part);
                }
            }
            List lines = new ArrayList(CollectionUtils.sizeOrDefault(nonBlank));
            for (String line : nonBlank) {
                // Each line gets time 0L and the trimmed text, with null or false in its other
                // arguments.
                lines.add(new LyricLine(0L, null, StringUtils.trim(line).toString(), null, null, null, null, false, null, 2042));
            }
            // The rebuilt document keeps the original source and sets both flags false.
            return new LrcDocument(false, false, lines, source);
        }
        return document;
    }

    public static IntRange rangeUntil(int start, int endExclusive) {
        // Half-open range [start, endExclusive); (0, 10) gives 0..9. For Integer.MIN_VALUE,
        // endExclusive - 1 would wrap to Integer.MAX_VALUE, so the empty range is returned instead.
        return endExclusive <= Integer.MIN_VALUE ? IntRange.EMPTY : new IntRange(start, endExclusive - 1, 1);
    }
}
