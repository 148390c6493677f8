package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public final class ProcessHookInitializer implements SeedProvider {
    public final HookFactory factory;
    public final String processName;
    public final ProcessKind processType;

    public ProcessHookInitializer(HookFactory hookFactory, String processName, ProcessKind processKind) {
        this.factory = hookFactory;
        this.processName = processName;
        this.processType = processKind;
    }

    /**
     * Each call creates one hook entry and registers it under the HookConfig lock.
     */
    @Override
    public final Object nextSeed() {
        HookFactory hookFactory = this.factory;
        String name = this.processName;
        ProcessKind processKind = this.processType;
        HookEntry entry = (HookEntry) hookFactory.create();
        HookConfig config = HookConfig.INSTANCE;
        synchronized (config) {
            // Only the first process name seen becomes the primary one.
            if (HookConfig.primaryProcessName.length() == 0) {
                HookConfig.primaryProcessName = name;
            }
            Collection hooks = HookConfig.hooks;
            // The list is replaced, not mutated, so readers holding the old collection never see
            // it change.
            ArrayList list = new ArrayList<>(hooks.size() + 1);
            list.addAll(hooks);
            list.add(entry);
            HookConfig.hooks = list;
            config.onHooksChanged();
            config.applyHooks();
            // The system-server hook starts at most once, while its handle is still null.
            if (processKind == ProcessKind.SYSTEM_SERVER && HookConfig.systemServerHandle == null) {
                config.startSystemServerHook();
            }
        }
        return DefaultLogger.UNIT;
    }
}
