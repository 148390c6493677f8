/*
 * Keeps the package keys seen in this process and the HookEntry recorded for each tracked key, and
 * converts those entries to and from plain arrays so they can be saved and replayed.
 * registerPackage fills activeKeys and states. saveState turns each stored entry into an
 * eight-slot array. onApplicationLoaded takes such arrays back, rebuilds HookEntry objects and
 * hands each one to the host PackageHandler. The monitor of activeKeys guards both collections,
 * and the slot order written by saveState must match the one read back.
 */
package unnamed;

import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class PackageStateStore implements ModuleCallback {
    public final PackageHandler host;
    /**
     * Starts as a fresh HookBridge and is replaced by whatever onInit later supplies.
     */
    public HookBridge listener;
    /**
     * Keys of the non-zygote entries passed to registerPackage; its monitor also guards states.
     */
    public final LinkedHashSet activeKeys;
    /**
     * Maps an entry key to the first HookEntry tracked for it; insertion order decides the order
     * of the saved tuples.
     */
    public final LinkedHashMap states;

    public PackageStateStore(PackageHandler host) {
        this.host = host;
        this.listener = new HookBridge();
        this.activeKeys = new LinkedHashSet();
        this.states = new LinkedHashMap();
    }

    @Override
    public final Object saveState(boolean detached) {
        synchronized (activeKeys) {
            Iterable source = states.values();
            // Reading the static field makes sure HookEntry is initialized
            ThreadLocal current = HookEntry.current;
            ArrayList tuples = new ArrayList(CollectionUtils.sizeOrDefault(source));
            for (Object item : source) {
                HookEntry stateEntry = (HookEntry) item;
                // Slot layout: 0 process kind as enum name, 1 package name, 2 process name, 3
                // source path, 4 first-application flag, 5 class loader, 6 application info, 7
                // scope name.
                Object[] tuple = new Object[8];
                tuple[0] = stateEntry.processKind.name();
                tuple[1] = stateEntry.packageName;
                tuple[2] = stateEntry.processName;
                tuple[3] = stateEntry.sourcePath;
                tuple[4] = stateEntry.isFirstApplication;
                tuple[5] = stateEntry.classLoader;
                tuple[6] = stateEntry.applicationInfo;
                tuple[7] = stateEntry.scopeName;
                tuples.add(tuple);
            }
            // An empty states map yields an empty outer array, not null.
            return tuples.toArray(new Object[0][]);
        }
    }

    @Override
    public final void onInit(HookBridge listener) {
        this.listener = listener;
    }

    @Override
    public final void onApplicationLoaded(ApplicationInfo app, Object state) {
        Object[] savedStates;
        // Any state that is not an Object[] is treated as missing and only logged.
        if (state instanceof Object[]) {
            savedStates = (Object[]) state;
        } else {
            savedStates = null;
        }
        if (savedStates != null) {
            for (Object stateObj : savedStates) {
                Object[] fields = null;
                ThreadLocal current = HookEntry.current;
                if (stateObj instanceof Object[]) {
                    fields = (Object[]) stateObj;
                }
                if (fields != null) {
                    // A tuple of the wrong length aborts the whole restore with
                    // IllegalStateException, after any earlier tuples have already been handed to
                    // the host.
                    if (fields.length != 8) {
                        String msg = ("Invalid package context state: expected 8 values, but got " + fields.length).toString();
                        throw new IllegalStateException(msg);
                    }
                    String kindName = (String) fields[0];
                    // ProcessKind.valueOf throws IllegalArgumentException for a name that is not
                    // one of its constants.
                    ProcessKind kind = ProcessKind.valueOf(kindName);
                    String packageName = (String) fields[1];
                    String processName = (String) fields[2];
                    String sourcePath = (String) fields[3];
                    // Unboxing throws if this slot is null. Only applicationInfo and scopeName may be
                    // missing.
                    boolean isFirstApplication = (Boolean) fields[4];
                    ClassLoader classLoader = (ClassLoader) fields[5];
                    Object applicationInfoObj = fields[6];
                    // Slots 6 and 7 become null when they hold a value of any other type, not only
                    // when they are empty.
                    ApplicationInfo applicationInfo = applicationInfoObj instanceof ApplicationInfo ? (ApplicationInfo) applicationInfoObj : null;
                    Object scopeNameObj = fields[7];
                    String scopeName = scopeNameObj instanceof String ? (String) scopeNameObj : null;
                    HookEntry entry = new HookEntry(kind, packageName, processName, sourcePath, isFirstApplication, classLoader, applicationInfo, scopeName);
                    host.handlePackage(entry);
                } else {
                    // A non-array element ends the restore, so the tuples after it are not
                    // handled.
                    DebugLogger.warn("Missing package context state.");
                    return;
                }
            }
            return;
        }
        DebugLogger.warn("Missing package reload state.");
    }

    public final boolean registerPackage(HookEntry entry, boolean shouldTrack) {
        boolean result;

        // Zygote entries are reported as new every time and are never recorded or saved.
        if (entry.processKind == ProcessKind.ZYGOTE) {
            return true;
        }
        synchronized (activeKeys) {
            // True only the first time a key is added; a repeated key returns false.
            result = activeKeys.add(entry.key);
            // The first tracked entry for a key is kept, and later entries with the same key do
            // not replace it.
            if (shouldTrack && states.get(entry.key) == null) {
                states.put(entry.key, entry);
            }
        }
        return result;
    }
}
