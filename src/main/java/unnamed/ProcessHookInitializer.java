/*
 * Deferred registration step: when nextSeed runs, it obtains a hook entry from its factory, adds
 * it to the shared HookConfig state and returns the unit value. The hook list is replaced by an
 * enlarged copy rather than edited in place, so a reader holding the old list never sees it
 * change.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public final class ProcessHookInitializer implements NullaryFunction {
    public final NullaryFunction hookFactory;
    public final String processName;
    public final ProcessKind processKind;

    public ProcessHookInitializer(NullaryFunction hookFactory, String processName, ProcessKind processKind) {
        this.hookFactory = hookFactory;
        this.processName = processName;
        this.processKind = processKind;
    }

    /**
     * Each call builds one package's lifecycle callbacks and registers them under the HookConfig lock.
     */
    @Override
    public final Object nextSeed() {
        NullaryFunction hookFactory = this.hookFactory;
        String name = this.processName;
        ProcessKind processKind = this.processKind;
        // The factory is called before taking the lock, so its work does not hold up other
        // registrations.
        ChannelQueue entry = (ChannelQueue) hookFactory.nextSeed();
        HookConfig config = HookConfig.INSTANCE;
        synchronized (config) {
            // Only the first package seen becomes the host package.
            if (HookConfig.hostPackageName.length() == 0) {
                HookConfig.hostPackageName = name;
            }
            Collection hooks = HookConfig.hooks;
            ArrayList list = new ArrayList<>(hooks.size() + 1);
            list.addAll(hooks);
            list.add(entry);
            HookConfig.hooks = list;
            config.onHooksChanged();
            config.applyHooks();
            // The system-server hook starts only for a SYSTEM_SERVER process and only while no
            // handle is stored yet.
            if (processKind == ProcessKind.SYSTEM_SERVER && HookConfig.systemServerHandle == null) {
                config.startSystemServerHook();
            }
        }
        return KindSingleton.UNIT;
    }
}
