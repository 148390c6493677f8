package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.w3c.dom.Element;

public abstract class CoreUtils {
    public static final ProfileInstallCallback undefinedMarker = new ProfileInstallCallback("UNDEFINED", (byte) 4);
    public static final ProfileInstallCallback reusableClaimed = new ProfileInstallCallback("REUSABLE_CLAIMED", (byte) 4);
    public static final SchedulerContext emptyContext = new SchedulerContext(0);
    public final byte kind;

    public CoreUtils() {
        kind = 8;
    }

    /**
     * Scales by target units per source unit, or divides when that count is zero. Example: 1500 ms
     * to seconds gives 0, so 1500 / 1000 = 1.5; 2 s to ms gives 2 * 1000 = 2000.
     */
    public static final double scaleDuration(double value, TimeUnitKind sourceUnit, TimeUnitKind targetUnit) {
        long convert = targetUnit.timeUnit.convert(1L, sourceUnit.timeUnit);
        return convert > 0 ? value * convert : value / sourceUnit.timeUnit.convert(1L, targetUnit.timeUnit);
    }

    public static final DescriptorInfo unwrap(SerialDescriptor descriptor) {
        descriptor.getClass();
        return descriptor instanceof WrappedDescriptor ? unwrap(((WrappedDescriptor) descriptor).original) : null;
    }

    public static final String identityHex(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    /**
     * Returns a serializer that already accepts null as is, so a serializer is never wrapped
     * twice.
     */
    public static final SerializerBase ensureSafe(SerializerBase serializerBase) {
        serializerBase.getClass();
        if (serializerBase.getDescriptor().isNullable()) {
            return serializerBase;
        }
        return new NullSafeSerializer(serializerBase);
    }

    public static void collectMembers(MediaSessionHooker hooker, MemberQuery query, UnaryFunction configure) {
        Iterable i = List.of(query.source);
        ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(i));
        Iterator it = i.iterator();
        while (it.hasNext()) {
            arrayList.add(new Scope((Member) it.next()));
        }
        HookManager manager = new HookManager(InitMode.LAZY);
        manager.targets.addAll(arrayList);
        // configure runs before hookTargets, so it can adjust the manager and its targets first.
        configure.invoke(manager);
        manager.hookTargets();
    }

    public static ValueProvider wrapCallable(SeedProvider callable) {
        Dispatcher2 dispatcher2 = Dispatcher2.kindFive;
        SynchronizedLazy lazyValue = new SynchronizedLazy(callable);
        // The callable does not run here; value starts as Dispatcher2.kindFive.
        lazyValue.initializer = callable;
        lazyValue.value = dispatcher2;
        return lazyValue;
    }

    // Appends blank words without timing to the previous word and trims the last one.
    public static final List mergeEmptySegments(ArrayList list) {
        // Empty input is returned as the same list, not a copy.
        if (list.isEmpty()) {
            return list;
        }
        ArrayList arrayList = new ArrayList(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            LyricsWord ttmlWord = (LyricsWord) it.next();
            ttmlWord.getClass();
            String str = ttmlWord.text;
            // Only blank words with neither begin nor end are folded. A leading one with no word
            // before it is dropped.
            if (StringUtils.isBlank(str) && ttmlWord.begin == null && ttmlWord.end == null) {
                LyricsWord ttmlWord2 = (LyricsWord) CollectionUtils.lastOrNull(arrayList);
                if (ttmlWord2 != null) {
                    arrayList.set(arrayList.size() - 1, LyricsWord.withText(ttmlWord2, ttmlWord2.text + str));
                }
            } else {
                arrayList.add(ttmlWord);
            }
        }
        // Trims both ends of the last word. Example: "Hello", " " (untimed), "world " becomes
        // "Hello ", "world".
        LyricsWord ttmlWord3 = (LyricsWord) CollectionUtils.lastOrNull(arrayList);
        if (ttmlWord3 != null) {
            String str2 = ttmlWord3.text;
            String string = StringUtils.trim(str2).toString();
            if (!ObjectUtils.areEqual(string, str2)) {
                arrayList.set(arrayList.size() - 1, LyricsWord.withText(ttmlWord3, string));
            }
        }
        return arrayList;
    }

    public static final void resumeWith(Continuation continuation) {
        try {
            // The continuation is always resumed with Dispatcher2.kindSix as its value.
            Object obj = Dispatcher2.kindSix;
            if (continuation instanceof ResumableDispatchTask) {
                ResumableDispatchTask task = (ResumableDispatchTask) continuation;
                ContextDispatcher coroutineDispatcher = task.dispatcher;
                InterceptedContinuation intrinsic = task.continuation;
                ArgumentSource coroutineContext = intrinsic.context;
                Throwable a = ResultUtils.exceptionOrNull(obj);
                // A failed result is stored as HandledFailure in the pending state.
                Object handledFailure = a == null ? obj : new HandledFailure(a, false);
                coroutineContext.getClass();
                boolean z;
                try {
                    // Errors from the dispatcher are rethrown as TaskAbortException carrying the
                    // dispatcher and the context.
                    z = coroutineDispatcher.isDispatchNeeded(coroutineContext);
                } catch (Throwable th) {
                    throw new TaskAbortException(th, coroutineDispatcher, coroutineContext);
                }
                // Pending state and mode are set before dispatching, so they are in place when the
                // task runs.
                if (z) {
                    task.result = handledFailure;
                    task.dispatchMode = 1;
                    coroutineContext.getClass();
                    dispatchSafely(coroutineDispatcher, coroutineContext, task);
                    return;
                }
                ActivityRecord eventLoop = ThreadLocalHolder.current();
                // From 2^32 (1L << 32) upward, the task is queued on this thread's deque instead
                // of run nested; the deque is created lazily.
                if (eventLoop.useCount >= 4294967296L) {
                    task.result = handledFailure;
                    task.dispatchMode = 1;
                    java.util.ArrayDeque queue = eventLoop.queue;
                    if (queue == null) {
                        queue = new java.util.ArrayDeque();
                        eventLoop.queue = queue;
                    }
                    queue.addLast(task);
                    return;
                }
                // Matched by exactly one decrementUseCount on every exit path, including when
                // handleFatal throws.
                eventLoop.incrementUseCount(true);
                try {
                    coroutineContext.getClass();
                    Job job = (Job) coroutineContext.get(Dispatcher2.kindTwo);
                    // A cancelled job resumes the task with the cancellation wrapped in
                    // FailureResult instead of the value.
                    if (job == null || job.isActive()) {
                        Object countOrElement = task.contextCount;
                        coroutineContext.getClass();
                        Object prepareResult = CoroutineUtils.updateThreadContext(coroutineContext, countOrElement);
                        if (prepareResult != CoroutineUtils.NO_THREAD_ELEMENTS) {
                            ObjectUtils.updateUndispatchedCompletion(intrinsic, coroutineContext);
                        }
                        try {
                            intrinsic.resumeWith(obj);
                        } finally {
                            // Context thread state is restored even if resumeWith throws.
                            CoroutineUtils.handleResult(coroutineContext, prepareResult);
                        }
                    } else {
                        CancellationException d = job.getCancellationException();
                        d.getClass();
                        task.resumeWith(new FailureResult(d));
                    }
                    // Drains the tasks queued on this loop before releasing it.
                    do {
                    } while (eventLoop.processNext());
                } catch (Throwable th3) {
                    try {
                        task.handleFatal(th3);
                    } catch (Throwable th4) {
                        eventLoop.decrementUseCount();
                        throw th4;
                    }
                }
                eventLoop.decrementUseCount();
                return;
            }
            // Any other continuation is resumed directly on the calling thread.
            continuation.resumeWith(obj);
        } catch (Throwable th5) {
            throw sneakyThrow(th5);
        }
    }

    public static final void dispatchSafely(ContextDispatcher contextDispatcher, ArgumentSource argumentSource, Runnable runnable) {
        try {
            contextDispatcher.dispatch(argumentSource, runnable);
        } catch (Throwable th) {
            throw new TaskAbortException(th, contextDispatcher, argumentSource);
        }
    }

    /**
     * Produces toString plus "@" and the identity hash in hex, such as "Foo@1a2b". If toString
     * throws, the class name is used instead.
     */
    public static final String describe(Continuation continuation) {
        Object throwable;
        if (continuation instanceof ResumableDispatchTask) {
            return continuation.toString();
        }
        try {
            throwable = continuation + "@" + identityHex(continuation);
        } catch (Throwable th) {
            throwable = new FailureResult(th);
        }
        if (ResultUtils.exceptionOrNull(throwable) != null) {
            throwable = continuation.getClass().getName() + '@' + identityHex(continuation);
        }
        return (String) throwable;
    }

    /**
     * Explicit lang and type arguments win over the element's attributes. automaticallyCreated
     * holds if it was passed or the attribute is exactly "true".
     */
    public static final TextVariant parseElement(Element element, String lang, String value, boolean automaticallyCreated) {
        TtmlSpanParser parser = new TtmlSpanParser();
        parser.parseSpans(element, false);
        List words = mergeEmptySegments((ArrayList) parser.primary);
        // The text is the words joined with no separator; both the primary and secondary lists are
        // merged the same way.
        TextVariant result = new TextVariant(CollectionUtils.joinToString(words, "", null, null, new SelectorFunction((byte) 4), 30), lang == null ? Checks.getAttributeNs(element, "http://www.w3.org/XML/1998/namespace", "lang") : lang, value == null ? Checks.getAttribute(element, "type") : value, automaticallyCreated || ObjectUtils.areEqual(Checks.getAttribute(element, "automaticallyCreated"), "true"), words, mergeEmptySegments((ArrayList) parser.secondary));
        return result;
    }

    @Override
    public final String toString() {
        // kind is always 8 from the only constructor, so the display-name branch is the one used.
        return switch (this.kind) {
            case 8 -> {
                Class<?> type = ClassUtils.of(getClass()).type;
                type.getClass();
                String str = null;
                // Local classes drop the enclosing method or constructor prefix, so "run$Task"
                // declared in run() yields "Task".
                if (!type.isAnonymousClass()) {
                    if (type.isLocalClass()) {
                        String simpleName = type.getSimpleName();
                        Method enclosingMethod = type.getEnclosingMethod();
                        if (enclosingMethod != null) {
                            str = StringUtils.substringAfter(simpleName, enclosingMethod.getName() + '$');
                        } else {
                            Constructor<?> enclosingConstructor = type.getEnclosingConstructor();
                            if (enclosingConstructor != null) {
                                str = StringUtils.substringAfter(simpleName, enclosingConstructor.getName() + '$');
                            } else {
                                // Without an enclosing method or constructor, keep the text after
                                // the first '$', or the whole name if there is none.
                                int t = StringUtils.indexOf(simpleName, '$', 0, 6);
                                str = t != -1 ? simpleName.substring(t + 1, simpleName.length()) : simpleName;
                            }
                        }
                    } else if (type.isArray()) {
                        // Primitive component types give a built-in name plus "Array"; all others
                        // give just "Array".
                        Class<?> componentType = type.getComponentType();
                        if (componentType.isPrimitive()) {
                            String x = FutureAtomics.builtinTypeName(componentType.getName());
                            if (x != null) {
                                str = x + "Array";
                            }
                        }
                        if (str == null) {
                            str = "Array";
                        }
                    } else {
                        String x2 = FutureAtomics.builtinTypeName(type.getName());
                        if (x2 == null) {
                            x2 = type.getSimpleName();
                        }
                        str = x2;
                    }
                }
                // An anonymous class has no display name; its binary name stands in.
                yield str != null ? str : type.getName();
            }
            default -> super.toString();
        };
    }

    /**
     * Derived from the display name, so instances of the same class hash equally.
     */
    @Override
    public final int hashCode() {
        return switch (this.kind) {
            case 8 -> toString().hashCode();
            default -> super.hashCode();
        };
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
