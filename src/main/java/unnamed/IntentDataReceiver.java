/*
 * Passes an application's info and a component's restored value to a ModuleCallback when applied.
 */
package unnamed;

import android.content.pm.ApplicationInfo;

/** Hands a reload component its restored state once the application of its stage is loaded. */
public final class IntentDataReceiver implements UnaryFunction {
    public final ApplicationInfo info;
    public final MethodSource source;
    public final NamedSource component;

    /**
     * kind is not stored.
     */
    public IntentDataReceiver(ApplicationInfo info, MethodSource source, NamedSource component, byte kind) {
        this.info = info;
        this.source = source;
        this.component = component;
    }

    /**
     * The value is looked up in source.values under component.name, so a missing name passes null;
     * UNIT is returned as the result.
     */
    @Override
    public final Object invoke(Object callback) {
        ((ModuleCallback) callback).onApplicationLoaded(info, source.values.get(component.name));
        return KindSingleton.UNIT;
    }
}
