/*
 * Reflection and exception helpers sit alongside a converter that turns parsed timed-text lyrics
 * into a Song of RichLyricLine entries. newInstance picks a public constructor for an argument
 * array in a strict pass and then a lenient pass, keeps the most specific fit, and caches the
 * choice per class and argument key in TypeCompatibility.cache, which every reader and writer
 * locks. buildTimedText reads the document's cues, uses resolveRole to mark lines for right
 * alignment, and picks a translation variant that matches the default locale's language tag. It
 * then hands word timings to toTimingList, which accepts a list only when hasCompleteRanges
 * approves it. detectLanguage is separate: it tallies code points of a list of strings by script
 * and picks a CyrillicLanguage from which letter sets appear.
 */
package unnamed;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Holds only static members: helper methods plus public static fields that other code can read and
 * assign.
 */
public abstract class CommonUtils2 {
    public static LyricsLoader cacheHolder;
    public static String originalIntentKey = "";
    public static String defaultProxyClassName = "";
    public static HookBridge sharedState;
    /**
     * Shared instance built with all three constructor arguments null.
     */
    public static final MetadataRepository empty = new MetadataRepository(null, null, null);

    /**
     * A DefaultFactory is added only when the context has no entry under KindSingleton.JOB_KEY. An
     * existing entry is left as is.
     */
    public static final ProviderScope wrap(ArgumentSource context) {
        Object existing = context.get(KindSingleton.JOB_KEY);
        if (existing == null) {
            JobImpl provider = new JobImpl();

            // The context returned by plus, which holds the new JobImpl, replaces the original
            // before it is wrapped, so the scope sees the added entry.
            context = context.plus(provider);
        }

        return new ProviderScope(context);
    }

    /**
     * The cast to T is erased at runtime, so any Throwable, checked or not, leaves this method
     * unchanged without being declared. The RuntimeException return type lets callers write "throw
     * rethrow(e)", so the compiler treats that branch as ending.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public static void addSuppressed(Throwable target, Throwable exception) {
        try {
            // The two getClass calls make a null target or null exception fail with
            // NullPointerException, which the catch below passes on unchanged.
            target.getClass();
            exception.getClass();
            // A throwable is never added to itself, because Throwable.addSuppressed rejects
            // self-suppression with IllegalArgumentException.
            if (target != exception) {
                Integer sdkInt = SdkInfo.sdkInt;
                // A null sdkInt, or a level of 19 or more, takes the direct call. Below 19 the
                // reflective SuppressedMethod.addSuppressedMethod is used, and when it is null the
                // exception is silently not recorded.
                if (sdkInt == null || sdkInt.intValue() >= 19) {
                    target.addSuppressed(exception);
                } else {
                    Method method = SuppressedMethod.addSuppressedMethod;
                    if (method != null) {
                        method.invoke(target, exception);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Reflection failures such as InvocationTargetException reach the caller as they are,
            // not wrapped.
            throw rethrow(thrown);
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Passing false loads the class without running its static initializers; a null loader falls
     * back to the loader of TtmlLyricUtils. ClassNotFoundException escapes unchecked through
     * rethrow.
     */
    public static final Class loadClass(String name, ClassLoader classLoader) {
        try {
            return Class.forName(name, false, classLoader == null ? TtmlLyricUtils.class.getClassLoader() : classLoader);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Returns a new instance made by the public constructor whose parameter count equals
     * argsIn.length and whose types accept the arguments. It returns null when a non-empty
     * argument array is all null or the constructor can't be made accessible. It throws
     * IllegalArgumentException when several constructors fit equally and NoSuchMethodError when
     * none fit.
     */
    public static final Object newInstance(Class cls, Object[] argsIn) throws IOException, IllegalAccessException, InstantiationException, InvocationTargetException {
        Map map = TypeCompatibility.primitiveWidening;
        // The check is skipped for an empty array, so a no-argument constructor can still be
        // found. Only a non-empty array of nulls is refused: {null, null} logs and returns null,
        // while {null, "a"} breaks out and proceeds.
        allNull: {
            if (argsIn.length != 0) {
                for (Object arg : argsIn) {
                    if (arg != null) {
                        break allNull;
                    }
                }
                DebugLogger.warnNullArguments(cls, "Not allowed to create an instance with all null arguments for ");
                return null;
            }
        }
        // ArgsKey is the inner key of a two-level map, class first and then arguments, so one
        // class can cache a different constructor for each argument shape.
        ArgsKey argsKey = new ArgsKey(argsIn);
        WeakHashMap lookupCache = TypeCompatibility.cache;
        CachedConstructor cachedConstructor;
        // The cache is one shared WeakHashMap, so both the lookup here and the store below lock on
        // it; its weak keys let a class's entry go when the class is collected.
        synchronized (lookupCache) {
            Map byArgs = (Map) lookupCache.get(cls);
            cachedConstructor = byArgs != null ? (CachedConstructor) byArgs.get(argsKey) : null;
        }
        Constructor resolvedConstructor;
        lookup: {
            if (cachedConstructor != null) {
                SwitchFunction acceptsArgs = new SwitchFunction(argsIn, (byte) 1);
                // The cached constructor is held through a weak reference. When it has been
                // cleared, it is rebuilt from the stored index, but only if the class still
                // reports the stored number of declared constructors and the constructor at that
                // index still accepts argsIn.
                resolvedConstructor = (Constructor) cachedConstructor.constructorRef.get();
                if (resolvedConstructor == null) {
                    Constructor[] currentConstructors = cls.getDeclaredConstructors();
                    // Example: an entry saved as index 2 of 3 constructors is reused only while
                    // getDeclaredConstructors returns 3 entries; otherwise the full scan runs.
                    if (currentConstructors.length == cachedConstructor.constructorCount) {
                        resolvedConstructor = (Constructor) ArrayUtils.getOrNull(currentConstructors, cachedConstructor.constructorIndex);
                        if (resolvedConstructor != null && !(Boolean) acceptsArgs.invoke(resolvedConstructor)) {
                            resolvedConstructor = null;
                        }
                        if (resolvedConstructor != null) {
                            // Refreshing the weak reference lets the next call skip the index
                            // lookup.
                            cachedConstructor.constructorRef = new WeakReference<>(resolvedConstructor);
                        }
                    }
                }
                // A usable cached constructor skips the scan and goes straight to instantiation.
                if (resolvedConstructor != null) {
                    break lookup;
                }
            }
            // Full scan: each declared constructor is paired with its position, which is stored in
            // the cache later. Only those accepted by ReflectionHelper.isPublicMember and having
            // exactly argsIn.length parameters become candidates.
            Constructor[] constructors = cls.getDeclaredConstructors();
            ArrayList constructorCandidates = new ArrayList<>();
            MultiKindIterator indexedConstructors = new MultiKindIterator(constructors, (byte) 1);
            MultiKindIterator constructorIterator = new MultiKindIterator(indexedConstructors);
            while (((Iterator) constructorIterator.source).hasNext()) {
                IndexedValue indexedValue = (IndexedValue) constructorIterator.next();
                Class[] parameterTypes = ((Constructor) indexedValue.value).getParameterTypes();
                if (!ReflectionHelper.isPublicMember((Member) indexedValue.value) || parameterTypes.length != argsIn.length) {
                    parameterTypes = null;
                }
                Pair constructorCandidate;
                if (parameterTypes != null) {
                    constructorCandidate = new Pair(indexedValue, parameterTypes);
                } else {
                    constructorCandidate = null;
                }
                if (constructorCandidate != null) {
                    constructorCandidates.add(constructorCandidate);
                }
            }
            // Pass 0 calls isCompatibleValue with false and pass 1 with true. The second pass runs
            // only when the first finds no compatible candidate, because any compatible set either
            // yields a match or throws.
            boolean[] passes = {false, true};
            IndexedValue match = null;
            for (int pass = 0; pass < 2; pass++) {
                boolean lenient = passes[pass];
                ArrayList compatible = new ArrayList<>();
                for (Object candidate : constructorCandidates) {
                    Class[] parameterTypes = (Class[]) ((Pair) candidate).second;
                    // For a zero-parameter candidate the range 0..-1 is empty, so the candidate
                    // fits without any check.
                    IntRange range = new IntRange(0, parameterTypes.length - 1, 1);
                    boolean fits = true;
                    if (!((Object) range instanceof Collection) || !((Collection) (Object) range).isEmpty()) {
                        Iterator iterator = range.iterator();
                        while (((RangeIterator) iterator).remaining) {
                            int position = ((RangeIterator) iterator).nextInt();
                            if (!TypeCompatibility.isCompatibleValue(parameterTypes[position], argsIn[position], lenient)) {
                                fits = false;
                                break;
                            }
                        }
                    }
                    if (fits) {
                        compatible.add(candidate);
                    }
                }
                // Keeps a candidate only if, at every position, its parameter type is at least as
                // specific as that of every other compatible candidate.
                if (!compatible.isEmpty()) {
                    // keep only candidates at least as specific as every other compatible one
                    ArrayList mostSpecific = new ArrayList<>();
                    candidates:
                    for (Object candidate : compatible) {
                        Class[] ownTypes = (Class[]) ((Pair) candidate).second;
                        for (Object other : compatible) {
                            Class[] otherTypes = (Class[]) ((Pair) other).second;
                            // Comparing the parameter arrays by identity skips comparing a
                            // candidate with itself.
                            if (ownTypes == otherTypes) {
                                continue;
                            }
                            IntRange range = new IntRange(0, ownTypes.length - 1, 1);
                            if ((Object) range instanceof Collection && ((Collection) (Object) range).isEmpty()) {
                                continue;
                            }
                            Iterator iterator = range.iterator();
                            while (((RangeIterator) iterator).remaining) {
                                int position = ((RangeIterator) iterator).nextInt();
                                Class<?> ownType = ownTypes[position];
                                Class<?> otherType = otherTypes[position];
                                boolean moreSpecific;
                                // For two primitives, equal types count as more specific.
                                // Otherwise own is more specific only when the widening set stored
                                // for it contains the other: int against long passes only if the
                                // set kept for int holds long.
                                if (ownType.isPrimitive() && otherType.isPrimitive()) {
                                    if (ownType.equals(otherType)) {
                                        moreSpecific = true;
                                    } else {
                                        Set set = (Set) TypeCompatibility.primitiveWidening.get(ownType);
                                        moreSpecific = set != null && set.contains(otherType);
                                    }
                                } else if (ownType.isPrimitive()) {
                                    // A primitive against a reference type passes when the
                                    // reference type is assignable from the object type that
                                    // ClassResolver.objectTypeOf gives for the primitive.
                                    moreSpecific = otherType.isAssignableFrom(ClassResolver.objectTypeOf(ClassUtils.of(ownType)));
                                } else if (!otherType.isPrimitive()) {
                                    moreSpecific = otherType.isAssignableFrom(ownType);
                                } else {
                                    // A reference parameter is never more specific than a
                                    // primitive one.
                                    moreSpecific = false;
                                }
                                if (!moreSpecific) {
                                    // One failing position drops the whole candidate, so a
                                    // candidate survives only if it wins or ties everywhere
                                    // against everyone.
                                    continue candidates;
                                }
                            }
                        }
                        mostSpecific.add(candidate);
                    }
                    // Exactly one survivor gives the match. Zero or several survivors throw the
                    // ambiguity error right away, even in the strict pass, and the lenient pass is
                    // not tried.
                    Pair single = (Pair) (mostSpecific.size() == 1 ? mostSpecific.get(0) : null);
                    if (single != null) {
                        match = (IndexedValue) single.first;
                        if (match != null) {
                            break;
                        }
                    }
                    // A blank joined argument text is shown as "(empty)" so the message never ends
                    // with nothing after the colon.
                    String argsText = ArrayUtils.joinArgs(argsIn, 63);
                    if (StringUtils.isBlank(argsText)) {
                        argsText = "(empty)";
                    }
                    throw new IllegalArgumentException("Ambiguous constructors for " + cls + " with arguments: " + argsText + ", candidates: " + CollectionUtils.joinToString(compatible, null, null, null, new SelectorFunction((byte) 3), 31));
                }
            }
            // match stays null only when neither pass found any compatible candidate.
            if (match == null) {
                resolvedConstructor = null;
            } else {
                int index = match.index;
                resolvedConstructor = (Constructor) match.value;
                WeakHashMap storeCache = TypeCompatibility.cache;
                synchronized (storeCache) {
                    Object byArgs = storeCache.get(cls);
                    if (byArgs == null) {
                        byArgs = new HashMap<>();
                        storeCache.put(cls, byArgs);
                    }
                    ((Map) byArgs).put(argsKey, new CachedConstructor(index, constructors.length, resolvedConstructor));
                }
            }
        }
        if (resolvedConstructor == null) {
            String argsText = ArrayUtils.joinArgs(argsIn, 63);
            if (StringUtils.isBlank(argsText)) {
                argsText = "(empty)";
            }
            // NoSuchMethodError is an Error, not an Exception, so handlers catching Exception do
            // not see it.
            throw new NoSuchMethodError("Could not find a suitable constructor for " + cls + " with arguments: " + argsText);
        }
        if (ReflectionHelper.trySetAccessible(resolvedConstructor)) {
            // The constructor receives a copy of argsIn, not the caller's array.
            return resolvedConstructor.newInstance(Arrays.copyOf(argsIn, argsIn.length));
        }
        // When accessibility can't be set, the failure is only logged and the caller gets null.
        DebugLogger.reportAccessFailure("Failed to make the constructor \"", resolvedConstructor, "\" accessible. Please check if the constructor is accessible or if the security manager allows it.");
        return null;
    }

    /**
     * Same lookup as loadClass, but any failure is wrapped in FailureResult and turned into a null
     * return instead of an exception.
     */
    public static Class tryLoadClass(String name, ClassLoader classLoader) {
        Object result;
        try {
            result = loadClass(name, classLoader);
        } catch (Throwable e) {
            result = new FailureResult(e);
        }
        return (Class) (result instanceof FailureResult ? null : result);
    }

    /**
     * Walks every code point of every string and sorts it by the kind that WhenMappings gives for
     * its detected script. Kinds 1, 2 and 3 are only counted. Kind 4 code points are collected as
     * text for the letter checks. A null script and any other kind are ignored.
     */
    public static Transliterator detectLanguage(ArrayList list, Dictionary dictionary, Set excludedScripts) {
        StringBuilder builder = new StringBuilder();
        Iterator textIterator = list.iterator();
        int errorCount = 0;
        int filterCount = 0;
        int mappedCount = 0;
        while (textIterator.hasNext()) {
            List codePoints = ScriptUtils.toCodePointList((String) textIterator.next());
            Iterator codePointIterator = codePoints.iterator();
            while (codePointIterator.hasNext()) {
                int codePoint = ((Number) codePointIterator.next()).intValue();
                CharCategory script = ScriptUtils.detectScript(codePoint);
                int kind;
                if (script == null) {
                    kind = -1;
                } else {
                    kind = WhenMappings.$EnumSwitchMapping$0[script.ordinal()];
                }
                if (kind == 1) {
                    mappedCount++;
                } else if (kind == 2) {
                    filterCount++;
                } else if (kind == 3) {
                    errorCount++;
                } else if (kind == 4) {
                    builder.appendCodePoint(codePoint);
                }
            }
        }
        // Three or more kind-1 code points always set shouldMap. Fewer set it only when at least
        // one exists and twenty times their count reaches the kind-2 count: 2 against 40 gives 40
        // >= 40, true; 2 against 41 gives false.
        boolean shouldMap = mappedCount >= 3 || (mappedCount > 0 && mappedCount * 20 >= filterCount);
        // Only the collected kind-4 code points, lowercased with the ROOT locale, decide the
        // language.
        String lowerCase = builder.toString().toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        // Letter checks run in a fixed order. MACEDONIAN wins when ѓ, ќ, ѕ outnumber ђ, ћ.
        // Otherwise any ђ, ћ or any ј, љ, њ, џ gives SERBIAN. Only text with none of those reaches
        // the nested checks.
        int serbianCount = ScriptCounter.countChars(lowerCase, "ђћ");
        CyrillicLanguage language;
        if (ScriptCounter.countChars(lowerCase, "ѓќѕ") > serbianCount) {
            language = CyrillicLanguage.MACEDONIAN;
        } else if (serbianCount <= 0 && ScriptCounter.countChars(lowerCase, "јљњџ") <= 0) {
            int belarusianCount = ScriptCounter.countChars(lowerCase, "ў");
            // BELARUSIAN is the starting value. It stays when ў appears, and also when і appears
            // together with any of ы, э, ё, since that branch assigns nothing.
            language = CyrillicLanguage.BELARUSIAN;
            if (belarusianCount <= 0) {
                int ukrainianCount = ScriptCounter.countChars(lowerCase, "їєґ");
                int dottedICount = ScriptCounter.countChars(lowerCase, "і");
                int russianCount = ScriptCounter.countChars(lowerCase, "ыэё");
                // Any of ї, є, ґ gives UKRAINIAN, as does і without ы, э, ё.
                if (ukrainianCount <= 0) {
                    if (dottedICount <= 0) {
                        // With no і: KYRGYZ needs some of ң, ө, ү and none of ә, ғ, қ, ұ, һ.
                        // Otherwise any of ы, э, ё gives RUSSIAN.
                        if (ScriptCounter.countChars(lowerCase, "әғқұһ") == 0 && ScriptCounter.countChars(lowerCase, "ңөү") > 0) {
                            language = CyrillicLanguage.KYRGYZ;
                        } else if (russianCount == 0) {
                            // With none of ы, э, ё, the count of ъ followed by a letter decides:
                            // two such pairs give BULGARIAN, one or zero gives RUSSIAN.
                            IterableWrapper matchSeq = MatchSequence.findAll(new Regex("ъ[а-я]"), lowerCase);
                            GeneratorIterator matches = new GeneratorIterator(matchSeq);
                            int matchCount = 0;
                            while (matches.hasNext()) {
                                matches.next();
                                // The counter is an int, so a wrap to a negative value is reported
                                // as overflow instead of giving a wrong count.
                                if (++matchCount < 0) {
                                    throw new ArithmeticException("Count overflow has happened.");
                                }
                            }
                            if (matchCount >= 2) {
                                language = CyrillicLanguage.BULGARIAN;
                            } else {
                                language = CyrillicLanguage.RUSSIAN;
                            }
                        } else {
                            language = CyrillicLanguage.RUSSIAN;
                        }
                    } else if (russianCount == 0) {
                        language = CyrillicLanguage.UKRAINIAN;
                    }
                } else {
                    language = CyrillicLanguage.UKRAINIAN;
                }
            }
        } else {
            language = CyrillicLanguage.SERBIAN;
        }
        // hasErrors is true only when shouldMap is false and kind-3 code points do not outnumber
        // kind-2 ones; with no counted code points at all it is true.
        boolean hasErrors = !shouldMap && errorCount <= filterCount;
        boolean shouldFilter = filterCount > 0;
        return new Transliterator(language, hasErrors, shouldFilter, dictionary, excludedScripts);
    }

    /**
     * An empty list gives false, so a list with no words never counts as fully timed; otherwise
     * every word needs both begin and end.
     */
    public static final boolean hasCompleteRanges(List list) {
        if (!list.isEmpty()) {
            for (LyricsWord word : (List<LyricsWord>) list) {
                if (word.begin == null || word.end == null) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns 1, 5 or 6 for the line at index. It reads roles of earlier lines, so
     * roles[0..index-1] must already be filled, as buildTimedText does in order. The speaker type
     * comes from the first speaker whose id equals agent, or null when none matches.
     */
    public static final int resolveRole(int index, String agent, List speakers, ArrayList agents, List cues, int[] roles) {
        Object match;
        Iterator iterator = speakers.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
            if (((SpeakerRef) match).id.equals(agent)) {
                break;
            }
        }
        SpeakerRef speakerRef = (SpeakerRef) match;
        String type = speakerRef != null ? speakerRef.type : null;
        // A negative index is reached only by recursion from index 0. There the speaker type
        // decides alone: "person" gives 5, "group" gives 6, anything else or no speaker gives 1.
        if (index >= 0) {
            // For a real line a "group" speaker gives 1 here, not 6; only the negative-index
            // branch maps "group" to 6.
            if (StringUtils.equalsIgnoreCase(type, "group")) {
                return 1;
            }
            int previous = 1;
            if (index > 0) {
                previous = roles[index - 1];
            }
            if (previous != 1) {
                // A line spoken by the same agent as the line before it inherits that line's role.
                if (ObjectUtils.areEqual(agent, agents.get(index - 1))) {
                    return previous;
                }
                boolean isBlank = StringUtils.isBlank(((CueEntry) cues.get(index)).getText());
                boolean previousIsBlank = StringUtils.isBlank(((CueEntry) cues.get(index - 1)).getText());
                // Otherwise the role follows from the previous role and whether both texts are
                // blank. After 5, equal blankness gives 6 and differing blankness gives 5. After
                // 6, differing blankness gives 6 and equal blankness gives 5. Example: two
                // non-blank lines by different agents alternate 5, 6, 5.
                return (previous == 5 ? previousIsBlank == isBlank : previousIsBlank != isBlank) ? 6 : 5;
            }
            // A previous role of 1 is skipped by retrying one line earlier with the same agent, so
            // the comparison moves back to the nearest earlier line with a role other than 1, or
            // to the type-only rule when none exists.
            return resolveRole(index - 1, agent, speakers, agents, cues, roles);
        } else if (type != null) {
            if (type.equalsIgnoreCase("person")) {
                return 5;
            }
            if (type.equalsIgnoreCase("group")) {
                return 6;
            }
        }
        return 1;
    }

    public static final Song buildTimedText(LyricsDocument document, String id, String title, String artist, long duration) {
        try {
            // The cue list is fetched from this provider three times below. The parts list is
            // built from one fetch and read by position in another, so every fetch must return the
            // same cues in the same order.
            ValueProvider cues = document.cues$delegate;
            Locale locale = Locale.getDefault();
            String script = locale.getScript();
            // When the default locale has no script, one is derived. The SIMPLIFIED_CHINESE
            // constant gives "Hans"; TRADITIONAL_CHINESE or country HK or MO gives "Hant";
            // anything else gives none.
            if (StringUtils.isBlank(script)) {
                if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
                    script = "Hans";
                } else if (!locale.equals(Locale.TRADITIONAL_CHINESE) && !ObjectUtils.areEqual(locale.getCountry(), "HK")
                        && !ObjectUtils.areEqual(locale.getCountry(), "MO")) {
                    script = "";
                } else {
                    script = "Hant";
                }
            }
            String languageTag;
            // Example: zh_TW gives "zh-Hant" and en_US gives "en-US". A locale with no country and
            // no script gives the language followed by a bare hyphen, since getCountry returns an
            // empty string.
            if (!StringUtils.isBlank(script)) {
                languageTag = locale.getLanguage() + "-" + script;
            } else {
                languageTag = locale.getLanguage() + "-" + locale.getCountry();
            }
            List cueList = (List) cues.getValue();
            List speakers = document.agents;
            int personCount = 0;
            for (Object speaker : speakers) {
                if (StringUtils.equalsIgnoreCase(((SpeakerRef) speaker).type, "person") && ++personCount < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
            int otherCount = 0;
            for (Object speaker : speakers) {
                if (StringUtils.equalsIgnoreCase(((SpeakerRef) speaker).type, "other") && ++otherCount < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
            Set groupIndices = java.util.Collections.EMPTY_SET;
            // Roles are resolved only when the document lists more than one speaker typed "person"
            // or "other". Otherwise groupIndices stays empty and no line is right-aligned.
            if (personCount + otherCount > 1) {
                int size = cueList.size();
                // Every line starts at role 1; lines with a null or blank agent keep it.
                int[] roles = new int[size];
                for (int position = 0; position < size; position++) {
                    roles[position] = 1;
                }
                ArrayList agents = new ArrayList<>(CollectionUtils.sizeOrDefault(cueList));
                for (Object cue : cueList) {
                    agents.add(((CueEntry) cue).agent);
                }
                int count = cueList.size();
                boolean hasGroup = false;
                for (int position = 0; position < count; position++) {
                    String agent = (String) agents.get(position);
                    if (agent != null && !StringUtils.isBlank(agent)
                            && (roles[position] = resolveRole(position, agent, speakers, agents, cueList, roles)) == 6) {
                        hasGroup = true;
                    }
                }
                // The positions of role-6 lines are gathered into a set that later marks those
                // lines isAlignedRight.
                if (hasGroup) {
                    IntRange range = new IntRange(0, size - 1, 1);
                    ArrayList groupList = new ArrayList<>();
                    Iterator rangeIterator = range.iterator();
                    while (true) {
                        RangeIterator iterator = (RangeIterator) rangeIterator;
                        if (!iterator.remaining) {
                            break;
                        }
                        Object position = iterator.next();
                        if (roles[((Number) position).intValue()] == 6) {
                            groupList.add(position);
                        }
                    }
                    groupIndices = CollectionUtils.toSet(groupList);
                }
            }
            List lineCues = (List) cues.getValue();
            ArrayList partsList = new ArrayList<>(CollectionUtils.sizeOrDefault(lineCues));
            for (CueEntry cue : (Iterable<CueEntry>) lineCues) {
                List extraWords = cue.extraWords;
                List words = cue.words;
                List variants = cue.translations;
                TextVariant variant;
                // A variant whose language equals the full tag, ignoring case, wins. Otherwise
                // ever shorter leading parts of the tag are tried: "zh-Hant" falls back to "zh".
                // The first variant of the first matching level is used, and none is used when no
                // level matches.
                if (!variants.isEmpty()) {
                    ArrayList exactMatches = new ArrayList<>();
                    List matches = exactMatches;
                    for (Object candidate : variants) {
                        if (StringUtils.equalsIgnoreCase(((TextVariant) candidate).language, languageTag)) {
                            exactMatches.add(candidate);
                        }
                    }
                    if (exactMatches.isEmpty()) {
                        // fall back to ever shorter prefixes of the language tag
                        List tagParts = StringUtils.split(languageTag, new char[]{'-'});
                        // partCount starts one below the number of parts because the full tag was
                        // already tried as an exact match.
                        int partCount = tagParts.size() - 1;
                        while (true) {
                            if (partCount <= 0) {
                                matches = java.util.Collections.EMPTY_LIST;
                                break;
                            }
                            String prefix = CollectionUtils.joinToString(CollectionUtils.take(tagParts, partCount), "-", null, null, null, 62);
                            ArrayList prefixMatches = new ArrayList<>();
                            for (Object candidate : variants) {
                                if (StringUtils.equalsIgnoreCase(((TextVariant) candidate).language, prefix)) {
                                    prefixMatches.add(candidate);
                                }
                            }
                            if (!prefixMatches.isEmpty()) {
                                matches = prefixMatches;
                                break;
                            }
                            partCount--;
                        }
                    }
                    if (!matches.isEmpty()) {
                        variant = (TextVariant) CollectionUtils.first(matches);
                    } else {
                        variant = null;
                    }
                } else {
                    variant = null;
                }
                // Only a variant whose type is "replacement", ignoring case, replaces the line
                // text; any other type becomes a translation.
                boolean isReplacement = StringUtils.equalsIgnoreCase(variant != null ? variant.type : null, "replacement");
                boolean variantTimed = false;
                // A variant counts as timed only when it has at least one non-blank word and every
                // non-blank word has a begin time.
                if (variant != null) {
                    ArrayList textWords = new ArrayList<>();
                    for (Object word : (Iterable) variant.words) {
                        if (!StringUtils.isBlank(((LyricsWord) word).text)) {
                            textWords.add(word);
                        }
                    }
                    if (!textWords.isEmpty()) {
                        variantTimed = true;
                        for (Object word : textWords) {
                            if (((LyricsWord) word).begin == null) {
                                variantTimed = false;
                                break;
                            }
                        }
                    }
                }
                LineParts parts;
                if (isReplacement && variant != null) {
                    String variantText = variant.text;
                    // A timed replacement brings its own words. An untimed one keeps the cue's
                    // word timings and tries to move its characters onto them.
                    if (variantTimed) {
                        words = variant.words;
                    } else {
                        String cueText = cue.getText();
                        StringBuilder variantBuilder = new StringBuilder();
                        for (int position = 0; position < variantText.length(); position++) {
                            char c = variantText.charAt(position);
                            if (!CommonUtils.isWhitespaceLike(c)) {
                                variantBuilder.append(c);
                            }
                        }
                        String compactVariant = variantBuilder.toString();
                        StringBuilder cueBuilder = new StringBuilder();
                        for (int position = 0; position < cueText.length(); position++) {
                            char c = cueText.charAt(position);
                            if (!CommonUtils.isWhitespaceLike(c)) {
                                cueBuilder.append(c);
                            }
                        }
                        String compactCue = cueBuilder.toString();
                        // The text is moved only when both texts have the same non-blank number of
                        // non-whitespace characters. Example: cue words "ab" and "cd" with
                        // replacement "wx yz" compact to "abcd" and "wxyz", so the words become
                        // "wx" and "yz" with their original times. With differing counts the words
                        // keep the cue text while the line text is the variant's.
                        if (compactVariant.length() != 0 && compactVariant.length() == compactCue.length()) {
                            // carry the replacement text over the timed words, character by character
                            ArrayList remapped = new ArrayList<>(CollectionUtils.sizeOrDefault(words));
                            Iterator iterator = words.iterator();
                            int charIndex = 0;
                            while (iterator.hasNext()) {
                                LyricsWord word = (LyricsWord) iterator.next();
                                String wordText = word.text;
                                if (!StringUtils.isBlank(wordText)) {
                                    StringBuilder wordBuilder = new StringBuilder(wordText.length());
                                    int length = wordText.length();
                                    int position = 0;
                                    while (true) {
                                        if (position >= length) {
                                            word = LyricsWord.withText(word, wordBuilder.toString());
                                            break;
                                        }
                                        char c = wordText.charAt(position);
                                        // Whitespace inside a word is kept in place; only
                                        // non-whitespace characters are swapped, in order, across
                                        // all words.
                                        if (CommonUtils.isWhitespaceLike(c)) {
                                            wordBuilder.append(c);
                                        } else {
                                            if (charIndex >= compactVariant.length()) {
                                                // When the replacement characters run out mid-word,
                                                // the loop ends before withText, so that word keeps
                                                // its original text.
                                                break;
                                            }
                                            wordBuilder.append(compactVariant.charAt(charIndex));
                                            charIndex++;
                                        }
                                        position++;
                                    }
                                }
                                remapped.add(word);
                            }
                            words = remapped;
                        }
                    }
                    String subText = cue.getSubText();
                    // A blank sub text is stored as null in all three branches.
                    parts = new LineParts(variantText, words, null, null, null, null, extraWords, !StringUtils.isBlank(subText) ? subText : null);
                } else if (variant != null) {
                    String cueText = cue.getText();
                    String variantText = variant.text;
                    String altText = !StringUtils.isBlank(variantText) ? variantText : null;
                    List variantWords = variant.words;
                    // Translation words are kept only when the variant is timed; an untimed
                    // translation contributes text alone.
                    List altWords = variantTimed ? variantWords : null;
                    String subText = cue.getSubText();
                    parts = new LineParts(cueText, words, altText, altWords, null, null, extraWords, !StringUtils.isBlank(subText) ? subText : null);
                } else {
                    String cueText = cue.getText();
                    String subText = cue.getSubText();
                    parts = new LineParts(cueText, words, null, null, null, null, extraWords, !StringUtils.isBlank(subText) ? subText : null);
                }
                partsList.add(parts);
            }
            List timingCues = (List) cues.getValue();
            ArrayList lines = new ArrayList<>(CollectionUtils.sizeOrDefault(timingCues));
            int index = 0;
            for (Object item : timingCues) {
                int nextIndex = index + 1;
                // index is an int counter, so a wrap to a negative value is reported instead of
                // reading a wrong part.
                if (index < 0) {
                    ListUtils.throwIndexOverflow();
                    throw null;
                }
                CueEntry cue = (CueEntry) item;
                LineParts parts = (LineParts) partsList.get(index);
                // A missing begin becomes 0. A missing end falls back to the last word's end, then
                // to begin, so an untimed line has zero length.
                long begin = cue.begin != null ? ParsedTime.toMillis(cue.begin.rawValue) : 0L;
                long end;
                if (cue.end != null) {
                    end = ParsedTime.toMillis(cue.end.rawValue);
                } else {
                    LyricsWord lastWord = (LyricsWord) CollectionUtils.lastOrNull(cue.words);
                    if (lastWord != null && lastWord.end != null) {
                        end = ParsedTime.toMillis(lastWord.end.rawValue);
                    } else {
                        end = begin;
                    }
                }
                RichLyricLine line = new RichLyricLine();
                line.begin = begin;
                line.end = end;
                long lineDuration = end - begin;
                // A line whose end precedes its begin gets duration 0, while begin and end keep
                // their values.
                line.duration = lineDuration >= 0L ? lineDuration : 0L;
                line.text = parts.text;
                line.words = toTimingList(parts.words);
                line.secondary = parts.subText;
                line.secondaryWords = toTimingList(parts.extraWords);
                line.translation = parts.altText;
                List altWords = parts.altWords;
                ArrayList altTimings;
                if (altWords != null) {
                    // Translation words must all be fully timed or are dropped to null. The main
                    // and secondary word lists instead go through toTimingList, which gives an
                    // empty list when incomplete.
                    if (!hasCompleteRanges(altWords)) {
                        altWords = null;
                    }
                    altTimings = altWords != null ? toTimingList(altWords) : null;
                } else {
                    altTimings = null;
                }
                line.translationWords = altTimings;
                TextVariant translation = (TextVariant) CollectionUtils.firstOrNull(cue.transliterations);
                // The text of the first transliteration, if any, becomes the romanized line.
                line.roma = translation != null ? translation.text : null;
                line.isAlignedRight = groupIndices.contains(index);
                lines.add(line);
                index = nextIndex;
            }
            ArrayList result = new ArrayList<>(lines);
            RichLyricLine lastLine;
            long totalDuration;
            // A positive duration is kept as given. Otherwise the last line's end is used, and
            // with no lines the non-positive duration passes through.
            if (duration <= 0L && (lastLine = (RichLyricLine) CollectionUtils.lastOrNull(result)) != null) {
                totalDuration = lastLine.end;
            } else {
                totalDuration = duration;
            }
            return new Song(id, title, artist, totalDuration, result, 16);
        } catch (Throwable e) {
            // Any failure, including checked exceptions, leaves unchanged through rethrow.
            throw rethrow(e);
        }
    }

    /**
     * All or nothing: an empty list or any word lacking a begin or end yields an empty list.
     * Otherwise each word becomes a TimedSyllable in millisecond times.
     */
    public static final ArrayList toTimingList(List list) {
        if (!hasCompleteRanges(list)) {
            return new ArrayList();
        }
        ArrayList timings = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            LyricsWord word = (LyricsWord) iterator.next();
            word.getClass();
            ParsedTime beginTime = word.begin;
            long begin = beginTime != null ? ParsedTime.toMillis(beginTime.rawValue) : 0L;
            ParsedTime endTime = word.end;
            long end = endTime != null ? ParsedTime.toMillis(endTime.rawValue) : begin;
            String text = word.text;
            long length = end - begin;
            // A word whose end precedes its begin, say 1200 to 1000 ms, gets length 0 while
            // keeping both times.
            if (length < 0) {
                length = 0;
            }
            timings.add(new TimedSyllable(begin, end, length, text));
        }
        return timings;
    }
}
