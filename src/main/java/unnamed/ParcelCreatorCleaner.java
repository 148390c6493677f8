package unnamed;

import android.os.Parcel;

import java.util.Iterator;
import java.util.Map;

public final class ParcelCreatorCleaner implements ModuleCallback {

    public static final ParcelCreatorCleaner INSTANCE = new ParcelCreatorCleaner();

    public static final SelectorFunction hookSpec = new SelectorFunction((byte) 22);

    // 读取 Parcel 中指定名称的静态 Map 字段，不可用时返回 null
    public static Map findParcelMap(String name) {
        ProfileInstallCallback resolverBaseClassOf = TtmlLyricUtils.classOf(ClassUtils.of(Parcel.class));
        MemberHolder classInfo = (MemberHolder) resolverBaseClassOf.data;
        classInfo.option = hookSpec;
        resolverBaseClassOf.prepare();
        FieldQuery query = new FieldQuery();
        query.classInfo = classInfo;
        query.name = name;
        // Only the first matching field is used.
        FieldAccessor field = (FieldAccessor) CollectionUtils.firstOrNull(query.find());
        if (field != null) {
            return (Map) field.getValue();
        }
        return null;
    }

    @Override
    public void onStart() {
        Object created;
        try {
            Map creators = findParcelMap("mCreators");
            if (creators == null) {
                // mCreators is required, while sPairedCreators is optional and may be null.
                throw new IllegalStateException("Parcel.mCreators is unavailable.");
            }
            Map pairedCreators = findParcelMap("sPairedCreators");
            // One monitor covers both passes; mCreators serves as the lock when sPairedCreators is
            // absent.
            synchronized (pairedCreators != null ? pairedCreators : creators) {
                Iterable it = creators.keySet();
                Iterator it2 = it.iterator();
                boolean isRemoved = false;
                while (it2.hasNext()) {
                    ClassLoader classLoader = (ClassLoader) it2.next();
                    // Drops entries keyed by the module class loader or by any AppClassLoader;
                    // every other loader is kept.
                    if (classLoader == HookConfig.getModuleClassLoader() || (classLoader instanceof AppClassLoader)) {
                        isRemoved = true;
                    } else {
                        isRemoved = false;
                    }
                    if (isRemoved) {
                        // Removal goes through the iterator so the key set can change during
                        // iteration.
                        it2.remove();
                    }
                }
                if (pairedCreators == null || (it = pairedCreators.keySet()) == null) {
                    created = null;
                } else {
                    Iterator it3 = it.iterator();
                    boolean isRemoved2 = false;
                    while (it3.hasNext()) {
                        ClassLoader classLoader2 = (ClassLoader) it3.next();
                        boolean isRemoved3 = false;
                        if (classLoader2 == HookConfig.getModuleClassLoader() || (classLoader2 instanceof AppClassLoader)) {
                            isRemoved3 = true;
                        }
                        if (isRemoved3) {
                            it3.remove();
                            isRemoved2 = true;
                        }
                    }
                    // Records whether anything was removed from sPairedCreators; only a failure is
                    // logged below.
                    created = isRemoved2;
                }
            }
        } catch (Throwable throwable) {
            // Any Throwable, including a missing mCreators, becomes a FailureResult, so onStart
            // never throws.
            created = new FailureResult(throwable);
        }

        Throwable exToLog;

        exToLog = ResultUtils.exceptionOrNull(created);
        if (exToLog != null) {
            Logger2.logError("Failed to remove module class loaders from the Parcel creator cache", exToLog, 4);
        }
    }

    @Override
    public boolean shouldRetain() {
        return false;
    }
}
