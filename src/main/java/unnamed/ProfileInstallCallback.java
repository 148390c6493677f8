/*
 * Holds a kind byte and per-kind data, plus a handler that is set after construction. The methods
 * that read data as a MemberHolder work only for kind 1.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * Kind 1 is the member scope of a class (its data is the MemberHolder configuration), kind 2 a
 * cache map, kind 4 a named marker, and kind 5 a hook factory whose handler gets each hooked call.
 */
public final class ProfileInstallCallback {
    public final byte kind;
    public final Object data;
    public UnaryFunction handler;

    public ProfileInstallCallback(Object data, byte kind) {
        this.kind = kind;
        this.data = data;
    }

    public ProfileInstallCallback(byte kind) {
        // Only kind 2 gets data of its own, a new insertion-ordered LinkedHashMap; every other
        // kind starts with null data.
        this(kind == 2 ? new LinkedHashMap() : null, kind);
    }

    // A silent scope reports no error when a query finds nothing.
    public final void prepare() {
        ((MemberHolder) data).silent = true;
    }

    public final ReflectOptions buildOptions() {
        return new ReflectOptions((MemberHolder) data);
    }

    @Override
    public final String toString() {
        // Kind 4 prints its data in angle brackets, so data x gives <x>; other kinds use Object's
        // default text.
        return kind == 4 ? "<" + data + ">" : super.toString();
    }
}
