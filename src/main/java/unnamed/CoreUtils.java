/*
 * Gathers static helpers for unit conversion, serializer descriptors, member hooking, lazy values,
 * lyric word cleanup, TTML parsing and resuming coroutine continuations. parseElement runs the
 * spans collected by TtmlSpanParser through mergeEmptySegments before joining them into a
 * TextVariant. resumeWith either dispatches a DispatchedContinuation, queues it on the thread's
 * event loop, or runs it inline, and relies on dispatchSafely to turn dispatcher failures into
 * TaskAbortException. Instances carry a kind byte that the constructor sets to 8, which selects
 * the class-name based toString and hashCode.
 */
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
    /**
     * Shared marker instances, both built with kind 4 and told apart by their labels.
     */
    public static final ProfileInstallCallback undefinedMarker = new ProfileInstallCallback("UNDEFINED", (byte) 4);
    public static final ProfileInstallCallback reusableClaimed = new ProfileInstallCallback("REUSABLE_CLAIMED", (byte) 4);
    public static final SerializersModule emptyContext = new SerializersModule(0);
    /**
     * Set only in the constructor and always 8, which sends toString and hashCode into their
     * class-name branch.
     */
    public final byte kind;

    public CoreUtils() {
        kind = 8;
    }

    /**
     * convert is how many target units fit in one source unit; TimeUnit.convert truncates, so it
     * is 0 when the source unit is smaller. For 2.5 seconds to milliseconds convert is 1000 and
     * the result is 2500. For 2500 milliseconds to seconds convert is 0, so the value is divided
     * by 1000 (seconds to milliseconds) and the result is 2.5.
     */
    public static final double scaleDuration(double value, TimeUnitKind sourceUnit, TimeUnitKind targetUnit) {
        long convert = targetUnit.timeUnit.convert(1L, sourceUnit.timeUnit);
        return convert > 0 ? value * convert : value / sourceUnit.timeUnit.convert(1L, targetUnit.timeUnit);
    }

    /**
     * Follows the chain of WrappedDescriptor.original links recursively and yields null once it
     * reaches a descriptor that is not a WrappedDescriptor; a null descriptor throws
     * NullPointerException from getClass.
     */
    public static final DescriptorInfo unwrap(SerialDescriptor descriptor) {
        descriptor.getClass();
        return descriptor instanceof WrappedDescriptor ? unwrap(((WrappedDescriptor) descriptor).original) : null;
    }

    /**
     * Uses the identity hash, so the text stays stable even when the object overrides hashCode;
     * describe builds its fallback names from it.
     */
    public static final String identityHex(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    /**
     * A serializer whose descriptor already accepts null is returned unchanged, so
     * NullSafeSerializer is never stacked on top of a nullable one.
     */
    public static final SerializerBase ensureSafe(SerializerBase serializer) {
        serializer.getClass();
        if (serializer.getDescriptor().isNullable()) {
            return serializer;
        }
        return new NullSafeSerializer(serializer);
    }

    /**
     * Turns each member of the one-element list made from query.source into a Scope and registers
     * them all on a LAZY HookManager. configure runs before hookTargets, so every setting it
     * applies is in place when the hooks are installed.
     */
    public static void collectMembers(MediaSessionHooker hooker, MemberQuery query, UnaryFunction configure) {
        Iterable members = List.of(query.source);
        ArrayList scopes = new ArrayList(CollectionUtils.sizeOrDefault(members));
        Iterator it = members.iterator();
        while (it.hasNext()) {
            scopes.add(new Scope((Member) it.next()));
        }
        HookManager manager = new HookManager(InitMode.LAZY);
        manager.targets.addAll(scopes);
        configure.invoke(manager);
        manager.hookTargets();
    }

    /**
     * Returns the SynchronizedLazy as a ValueProvider, with its initializer and value fields
     * assigned explicitly after construction.
     */
    public static ValueProvider wrapCallable(NullaryFunction callable) {
        KindSingleton uninitialized = KindSingleton.UNINITIALIZED;
        SynchronizedLazy lazyValue = new SynchronizedLazy(callable);
        // The callable does not run here; value starts as KindSingleton.UNINITIALIZED.
        lazyValue.initializer = callable;
        lazyValue.value = uninitialized;
        return lazyValue;
    }

    // Appends blank words without timing to the previous word and trims the last one.
    public static final List mergeEmptySegments(ArrayList list) {
        // Empty input returns the same list instance; otherwise a new list is built and the input
        // is left untouched.
        if (list.isEmpty()) {
            return list;
        }
        ArrayList merged = new ArrayList(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            LyricsWord word = (LyricsWord) it.next();
            word.getClass();
            String text = word.text;
            // A word counts as filler only when its text is blank and it has neither a begin nor
            // an end time; words carrying timing are kept even if blank.
            if (StringUtils.isBlank(text) && word.begin == null && word.end == null) {
                // Filler text is appended to the last kept word, so timed "Hello" followed by an
                // untimed " " becomes "Hello ". Filler that comes before any kept word has nothing
                // to join and is dropped.
                LyricsWord previous = (LyricsWord) CollectionUtils.lastOrNull(merged);
                if (previous != null) {
                    merged.set(merged.size() - 1, LyricsWord.withText(previous, previous.text + text));
                }
            } else {
                merged.add(word);
            }
        }
        // Trimming the final word removes trailing filler, so a last word of "world " becomes
        // "world". The word is replaced only when trimming changes its text.
        LyricsWord last = (LyricsWord) CollectionUtils.lastOrNull(merged);
        if (last != null) {
            String lastText = last.text;
            String trimmed = StringUtils.trim(lastText).toString();
            if (!ObjectUtils.areEqual(trimmed, lastText)) {
                merged.set(merged.size() - 1, LyricsWord.withText(last, trimmed));
            }
        }
        return merged;
    }

    public static final void resumeWith(Continuation continuation) {
        try {
            // The continuation is always resumed with KindSingleton.UNIT as its value.
            Object value = KindSingleton.UNIT;
            // Only a DispatchedContinuation goes through the dispatcher and event-loop logic;
            // every other continuation is resumed directly after this branch.
            if (continuation instanceof DispatchedContinuation) {
                DispatchedContinuation task = (DispatchedContinuation) continuation;
                ContextDispatcher coroutineDispatcher = task.dispatcher;
                InterceptedContinuation delegate = task.continuation;
                ArgumentSource coroutineContext = delegate.context;
                Throwable failure = ResultUtils.exceptionOrNull(value);
                // The stored state is the plain value unless exceptionOrNull finds a failure in
                // it, in which case the failure is wrapped in HandledFailure.
                Object state = failure == null ? value : new HandledFailure(failure, false);
                coroutineContext.getClass();
                boolean dispatchNeeded;
                // A failure while asking the dispatcher is rethrown as TaskAbortException carrying
                // both the dispatcher and the context.
                try {
                    dispatchNeeded = coroutineDispatcher.isDispatchNeeded(coroutineContext);
                } catch (Throwable cause) {
                    throw new TaskAbortException(cause, coroutineDispatcher, coroutineContext);
                }
                // The result and dispatch mode are stored on the task before it is handed to the
                // dispatcher as a Runnable, so they are in place when it runs.
                if (dispatchNeeded) {
                    task.result = state;
                    task.dispatchMode = 1;
                    coroutineContext.getClass();
                    dispatchSafely(coroutineDispatcher, coroutineContext, task);
                    return;
                }
                EventLoop eventLoop = ThreadLocalHolder.current();
                // When the event loop's use count is at or above this threshold, the task keeps
                // its state and is appended to the loop's queue instead of running now. The queue
                // is created the first time it is needed.
                if (eventLoop.useCount >= 4294967296L) {
                    task.result = state;
                    task.dispatchMode = 1;
                    java.util.ArrayDeque queue = eventLoop.queue;
                    if (queue == null) {
                        queue = new java.util.ArrayDeque();
                        eventLoop.queue = queue;
                    }
                    queue.addLast(task);
                    return;
                }
                // Otherwise the use count is raised and the task runs inline on this thread;
                // afterwards the loop keeps draining queued work until processNext returns false.
                eventLoop.incrementUseCount(true);
                try {
                    coroutineContext.getClass();
                    Job job = (Job) coroutineContext.get(KindSingleton.JOB_KEY);
                    // A cancelled job resumes the task with the cancellation wrapped in
                    // FailureResult instead of the value.
                    if (job == null || job.isActive()) {
                        Object countOrElement = task.contextCount;
                        coroutineContext.getClass();
                        // Thread-context elements are installed before resuming and restored in
                        // the finally block even if the delegate throws. The undispatched
                        // completion is updated only when something other than NO_THREAD_ELEMENTS
                        // was installed.
                        Object prepareResult = CoroutineUtils.updateThreadContext(coroutineContext, countOrElement);
                        if (prepareResult != CoroutineUtils.NO_THREAD_ELEMENTS) {
                            ObjectUtils.updateUndispatchedCompletion(delegate, coroutineContext);
                        }
                        try {
                            delegate.resumeWith(value);
                        } finally {
                            CoroutineUtils.handleResult(coroutineContext, prepareResult);
                        }
                    } else {
                        CancellationException cancellation = job.getCancellationException();
                        cancellation.getClass();
                        task.resumeWith(new FailureResult(cancellation));
                    }
                    do {
                    } while (eventLoop.processNext());
                } catch (Throwable error) {
                    // Any throwable from running or draining goes to the task's handleFatal. If
                    // that call throws too, the use count is lowered before rethrowing, so both
                    // exits leave the count balanced.
                    try {
                        task.handleFatal(error);
                    } catch (Throwable fatal) {
                        eventLoop.decrementUseCount();
                        throw fatal;
                    }
                }
                eventLoop.decrementUseCount();
                return;
            }
            continuation.resumeWith(value);
        } catch (Throwable thrown) {
            // Rethrows any throwable unchanged, checked ones included, through sneakyThrow instead
            // of wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Any throwable raised by dispatch is wrapped in TaskAbortException along with the dispatcher
     * and context that were used.
     */
    public static final void dispatchSafely(ContextDispatcher dispatcher, ArgumentSource context, Runnable block) {
        try {
            dispatcher.dispatch(context, block);
        } catch (Throwable cause) {
            throw new TaskAbortException(cause, dispatcher, context);
        }
    }

    /**
     * A DispatchedContinuation supplies its own text; other continuations become their toString
     * plus "@" and the identity hex. If toString throws, the failure is held as a FailureResult
     * and the text falls back to the class name, for example a class named Foo with identity hex
     * 1f becomes "Foo@1f".
     */
    public static final String describe(Continuation continuation) {
        Object description;
        if (continuation instanceof DispatchedContinuation) {
            return continuation.toString();
        }
        try {
            description = continuation + "@" + identityHex(continuation);
        } catch (Throwable failure) {
            description = new FailureResult(failure);
        }
        if (ResultUtils.exceptionOrNull(description) != null) {
            description = continuation.getClass().getName() + '@' + identityHex(continuation);
        }
        return (String) description;
    }

    /**
     * Primary spans become the words and their concatenation with no separator, so the words "Hel"
     * and "lo" give the text "Hello". The secondary spans are merged separately and passed as the
     * last argument.
     */
    public static final TextVariant parseElement(Element element, String lang, String value, boolean automaticallyCreated) {
        TtmlSpanParser parser = new TtmlSpanParser();
        parser.parseSpans(element, false);
        List words = mergeEmptySegments((ArrayList) parser.primary);
        // A null lang falls back to the xml:lang attribute in the XML namespace, and a null value
        // falls back to the type attribute. The variant is marked automatic when the argument is
        // true or the element's automaticallyCreated attribute is exactly "true".
        TextVariant result = new TextVariant(CollectionUtils.joinToString(words, "", null, null, new SelectorFunction((byte) 4), 30), lang == null ? Checks.getAttributeNs(element, "http://www.w3.org/XML/1998/namespace", "lang") : lang, value == null ? Checks.getAttribute(element, "type") : value, automaticallyCreated || ObjectUtils.areEqual(Checks.getAttribute(element, "automaticallyCreated"), "true"), words, mergeEmptySegments((ArrayList) parser.secondary));
        return result;
    }

    @Override
    public final String toString() {
        // For kind 8 the result depends only on the runtime class. A local class takes the part of
        // its simple name after the enclosing method or constructor name plus '$', and without
        // either it takes the part after the first '$'. A primitive array uses the builtin name
        // plus "Array" when one is known; every other array is just "Array". Any other class uses
        // its builtin name or its simple name.
        return switch (this.kind) {
            case 8 -> {
                Class<?> type = ClassUtils.of(getClass()).type;
                type.getClass();
                String name = null;
                if (!type.isAnonymousClass()) {
                    if (type.isLocalClass()) {
                        String simpleName = type.getSimpleName();
                        Method enclosingMethod = type.getEnclosingMethod();
                        if (enclosingMethod != null) {
                            // For example, a simple name of run$Helper inside method run yields
                            // Helper.
                            name = StringUtils.substringAfter(simpleName, enclosingMethod.getName() + '$');
                        } else {
                            Constructor<?> enclosingConstructor = type.getEnclosingConstructor();
                            if (enclosingConstructor != null) {
                                name = StringUtils.substringAfter(simpleName, enclosingConstructor.getName() + '$');
                            } else {
                                int dollarIndex = StringUtils.indexOf(simpleName, '$', 0, 6);
                                name = dollarIndex != -1 ? simpleName.substring(dollarIndex + 1, simpleName.length()) : simpleName;
                            }
                        }
                    } else if (type.isArray()) {
                        Class<?> componentType = type.getComponentType();
                        if (componentType.isPrimitive()) {
                            String builtinName = FutureAtomics.builtinTypeName(componentType.getName());
                            if (builtinName != null) {
                                name = builtinName + "Array";
                            }
                        }
                        if (name == null) {
                            name = "Array";
                        }
                    } else {
                        String builtinName = FutureAtomics.builtinTypeName(type.getName());
                        if (builtinName == null) {
                            builtinName = type.getSimpleName();
                        }
                        name = builtinName;
                    }
                }
                // An anonymous class has no display name; its binary name stands in.
                yield name != null ? name : type.getName();
            }
            default -> super.toString();
        };
    }

    @Override
    public final int hashCode() {
        return switch (this.kind) {
            // Hashes the computed name, so every instance of the same class gets the same hash
            // code.
            case 8 -> toString().hashCode();
            default -> super.hashCode();
        };
    }

    /**
     * The unchecked cast to the type parameter lets a checked throwable escape without being
     * declared. The RuntimeException return type only lets callers write "throw sneakyThrow(t)";
     * the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
