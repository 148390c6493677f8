/*
 * Collects a method query's filters through its fields and addParameter, then build scans declared
 * methods up the class chain.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A method query on a class and its superclasses: by name and by parameter types (classes, class
 * refs or class names). build() lists the matches, nearest class first.
 */
public final class ReflectOptions {
    public final MemberHolder holder;
    public String methodName;
    public List parameters;
    public Priority priority = Priority.LOW;

    public ReflectOptions(MemberHolder holder) {
        this.holder = holder;
    }

    public final ReflectOptions addParameter(Object type) {
        // null parameters means no parameter filter; the list exists only after the first
        // addParameter call.
        if (parameters == null) parameters = new ArrayList();
        parameters.add(type);
        return this;
    }

    public final List build() {
        ArrayList found = new ArrayList();
        MemberPredicate byName = new MemberPredicate((byte) 2);
        MemberMatcher byParameters = new MemberMatcher(holder, (byte) 1);
        // getDeclaredMethods returns only each class's own methods, private ones included, so the
        // walk up to Object is what finds inherited ones. An overridden method is listed once per
        // declaring class.
        for (Class type = holder.type; type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                MemberWrapper wrapper = new MemberWrapper(method);
                // A null methodName or null parameters skips that filter, so with neither set
                // every declared method matches.
                if (methodName != null && !(Boolean) byName.apply(methodName, wrapper)) continue;
                if (parameters != null && !(Boolean) byParameters.apply(parameters, wrapper)) continue;
                // Each match is bound to the holder's instance.
                found.add(new MethodSpec(method, holder.instance));
            }
        }
        // A silent holder, as set by ProfileInstallCallback.prepare, gets an empty list without a
        // warning.
        if (found.isEmpty() && !holder.silent) {
            HookLog.warn("No method " + methodName + parameters + " found in " + holder.type, null, 4);
        }
        return found;
    }
}
