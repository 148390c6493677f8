package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Each kind yields an unrelated value, so callers must cast the result according to the kind they
 * built.
 */
public final class StatefulProvider implements NullaryFunction {
    public final byte kind;

    public StatefulProvider(byte kind) {
        this.kind = kind;
    }

    /**
     * The descriptor argument is not read; this constructor only selects kind 6.
     */
    public StatefulProvider(SerialDescriptorImpl descriptor) {
        this.kind = 6;
    }

    @Override // unnamed.NullaryFunction
    public final Object nextSeed() {
        byte kind = this.kind;
        Object scriptCode = null;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        if (kind != 4) {
                            if (kind != 5) {
                                if (kind != 6) {
                                    switch (kind) {
                                        case 7:
                                            // Same serializer as kind 2.
                                            return new MapSerializer(CoreUtils.ensureSafe(StringSerializer.INSTANCE));
                                        // Kinds 8, 9 and 10 give the same word-list serializer;
                                        // any kind above 10 gets the rich-line one.
                                        case 8:
                                            return new ElementListSerializer(LyricWordSerializer.INSTANCE);
                                        case 9:
                                            return new ElementListSerializer(LyricWordSerializer.INSTANCE);
                                        case 10:
                                            return new ElementListSerializer(LyricWordSerializer.INSTANCE);
                                        default:
                                            return new ElementListSerializer(RichLyricLineSerializer.INSTANCE);
                                    }
                                }
                                ArrayList arrayList = new ArrayList(0);
                                ArrayList list = null;
                                if (!arrayList.isEmpty()) {
                                    list = arrayList;
                                }
                                if (list != null) {
                                    SerialDescriptor[] serialDescriptorArr = (SerialDescriptor[]) list.toArray(new SerialDescriptor[0]);
                                    if (serialDescriptorArr != null) {
                                        return serialDescriptorArr;
                                    }
                                }
                                return MiscUtils.EMPTY;
                            }
                            // Kind 5 loads the pinyin dictionary from the class path; any failure
                            // is logged and yields null instead of propagating.
                            try {
                                ClassLoader classLoader = LyricsLoader.class.getClassLoader();
                                // A missing class loader or resource also returns null, but
                                // without logging.
                                if (classLoader != null) {
                                    InputStream resourceAsStream = classLoader.getResourceAsStream("romanization/pinyin.bin");
                                    if (resourceAsStream != null) {
                                        Dictionary dictionary;
                                        try {
                                            dictionary = DictionaryReader.read(CoroutineUtils.readStreamFully(resourceAsStream));
                                        } catch (Throwable error) {
                                            MiscUtils.closeWithSuppressed(resourceAsStream, error);
                                            throw error;
                                        }
                                        // Closed here only after a successful read; the failure
                                        // path closes it above.
                                        resourceAsStream.close();
                                        return dictionary;
                                    }
                                    return null;
                                }
                                return null;
                            } catch (Throwable error) {
                                List list2 = HookLog.entries;
                                HookLog.logError("拼音数据加载失败", error, "MornyeSongLoader");
                                return null;
                            }
                        }
                        // Kind 4 picks scripts from the default locale's language and script
                        // subtags.
                        CharCategory han = CharCategory.HAN;
                        Locale locale = Locale.getDefault();
                        String language = locale.getLanguage();
                        language.getClass();
                        String script = locale.getScript();
                        Set cyrillicCodes = ScriptUtils.cyrillicCodes;
                        Locale root = Locale.ROOT;
                        // Lowercasing with Locale.ROOT keeps the comparisons independent of the
                        // device locale.
                        String languageCode = language.toLowerCase(root);
                        languageCode.getClass();
                        if (script != null) {
                            String lowerScript = script.toLowerCase(root);
                            lowerScript.getClass();
                            // An empty script subtag counts as absent, so scriptCode stays null.
                            if (lowerScript.length() != 0) {
                                scriptCode = lowerScript;
                            }
                        }
                        // An absent script subtag accepts the language's usual script, while a
                        // present one must match; a Cyrillic-list language tagged Latn does not
                        // get Cyrillic. Japanese gets kana plus Han, and unmatched languages get
                        // an empty set.
                        return (ScriptUtils.cyrillicCodes.contains(languageCode) && (scriptCode == null || scriptCode.equals("cyrl"))) ? CoroutineUtils.singletonSet(CharCategory.CYRILLIC) : languageCode.equals("zh") ? CoroutineUtils.singletonSet(han) : languageCode.equals("ja") ? CollectionUtils.setOf(new CharCategory[]{CharCategory.KANA, han}) : languageCode.equals("ko") ? CoroutineUtils.singletonSet(CharCategory.HANGUL) : (languageCode.equals("pa") && (scriptCode == null || scriptCode.equals("guru"))) ? CoroutineUtils.singletonSet(CharCategory.GURMUKHI) : (ScriptUtils.devanagariCodes.contains(languageCode) && (scriptCode == null || scriptCode.equals("deva"))) ? CoroutineUtils.singletonSet(CharCategory.DEVANAGARI) : Set.of();
                    }
                    return AppClassLoader.create();
                }
                return new MapSerializer(CoreUtils.ensureSafe(StringSerializer.INSTANCE));
            }
            // Kind 1 clears the initialized flag under the config lock before dispatching.
            HookConfig hookConfig = HookConfig.INSTANCE;
            synchronized (hookConfig) {
                HookConfig.initialized = false;
            }
            Application application = HookConfig.getApplication();
            // Only dispatch for the host application's own package
            if (application != null && ObjectUtils.equal(application.getPackageName(), HookConfig.hostPackageName)) {
                // dispatch returns its failure rather than throwing, so registration still runs
                // and the error is only logged.
                Throwable failure = hookConfig.dispatch(application, true);
                LifecycleRegistry.INSTANCE.register(application);
                if (failure != null) {
                    List list3 = HookLog.entries;
                    HookLog.logErrorDefault("An exception occurred while dispatching an AppLifecycle event", failure, 4);
                }
            }
            return KindSingleton.UNIT;
        }
        // Kind 0 makes a new Handler on the main thread's looper on every call.
        return new Handler(Looper.getMainLooper());
    }
}
