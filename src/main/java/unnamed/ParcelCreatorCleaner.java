/*
 * On start, removes from Parcel's static creator caches every entry keyed by the module's class
 * loader or by any AppClassLoader. findParcelMap locates each static Map field by name through a
 * field query on Parcel's class info. mCreators must exist; sPairedCreators is cleaned only when
 * found. Each removal runs while holding a lock on the paired map, or on mCreators when the paired
 * map is absent. Any failure is caught and logged rather than propagated, and shouldRetain reports
 * false.
 */
package unnamed;

import android.os.Parcel;

import java.util.Iterator;
import java.util.Map;

public final class ParcelCreatorCleaner implements ModuleCallback {

    public static final ParcelCreatorCleaner INSTANCE = new ParcelCreatorCleaner();

    /**
     * Set as the class-info option before every field lookup in findParcelMap.
     */
    public static final SelectorFunction superclassWalk = new SelectorFunction((byte) 22);

    // 读取 Parcel 中指定名称的静态 Map 字段，不可用时返回 null
    public static Map findParcelMap(String name) {
        ProfileInstallCallback parcelScope = TtmlLyricUtils.classOf(ClassUtils.of(Parcel.class));
        MemberHolder classInfo = (MemberHolder) parcelScope.data;
        classInfo.option = superclassWalk;
        parcelScope.prepare();
        FieldQuery query = new FieldQuery();
        query.classInfo = classInfo;
        query.name = name;
        // Takes the first field the query finds; when none exists, the method returns null instead
        // of throwing.
        FieldAccessor field = (FieldAccessor) CollectionUtils.firstOrNull(query.find());
        if (field != null) {
            return (Map) field.getValue();
        }
        return null;
    }

    @Override
    public void onStart() {
        Object result;
        try {
            Map creators = findParcelMap("mCreators");
            if (creators == null) {
                // A missing mCreators becomes an exception that the catch below turns into a
                // logged failure.
                throw new IllegalStateException("Parcel.mCreators is unavailable.");
            }
            Map pairedCreators = findParcelMap("sPairedCreators");
            // The lock object depends on which maps exist, so both key sets are edited under the
            // same monitor.
            synchronized (pairedCreators != null ? pairedCreators : creators) {
                Iterable keys = creators.keySet();
                Iterator iterator = keys.iterator();
                boolean shouldRemove = false;
                while (iterator.hasNext()) {
                    ClassLoader classLoader = (ClassLoader) iterator.next();
                    // shouldRemove is recomputed for every key, so a key that does not match
                    // clears the flag set by the previous one.
                    if (classLoader == HookConfig.getModuleClassLoader() || (classLoader instanceof AppClassLoader)) {
                        shouldRemove = true;
                    } else {
                        shouldRemove = false;
                    }
                    if (shouldRemove) {
                        // Removing through the key-set iterator deletes the map entry and avoids
                        // ConcurrentModificationException.
                        iterator.remove();
                    }
                }
                // result is null when there is no paired map; otherwise it is a Boolean that says
                // whether any paired entry was removed.
                if (pairedCreators == null || (keys = pairedCreators.keySet()) == null) {
                    result = null;
                } else {
                    Iterator pairedIterator = keys.iterator();
                    boolean anyRemoved = false;
                    while (pairedIterator.hasNext()) {
                        ClassLoader classLoader = (ClassLoader) pairedIterator.next();
                        boolean shouldRemovePaired = false;
                        if (classLoader == HookConfig.getModuleClassLoader() || (classLoader instanceof AppClassLoader)) {
                            shouldRemovePaired = true;
                        }
                        if (shouldRemovePaired) {
                            pairedIterator.remove();
                            anyRemoved = true;
                        }
                    }
                    result = anyRemoved;
                }
            }
        } catch (Throwable throwable) {
            // Catching Throwable keeps any failure, including a cast error on a key, from escaping
            // onStart.
            result = new FailureResult(throwable);
        }

        Throwable exToLog;

        // Only the failure case is logged; null and Boolean results pass silently.
        exToLog = ResultUtils.exceptionOrNull(result);
        if (exToLog != null) {
            HookLog.logError("Failed to remove module class loaders from the Parcel creator cache", exToLog, 4);
        }
    }

    @Override
    public boolean shouldRetain() {
        return false;
    }
}
