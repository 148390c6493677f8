/*
 * Keys a lookup by the runtime classes of an argument array, so calls whose arguments have the
 * same classes share an entry.
 */
package unnamed;

import java.util.Arrays;

/** Cache key of a constructor lookup: the classes of the arguments, null for a null argument. */
public final class ArgsKey {
    public final Class[] types;

    public ArgsKey(Object[] args) {
        types = new Class[args.length];
        // A null argument records null, so ("a") and ("b") give equal keys, while (null) and ("a")
        // do not.
        for (int i = 0; i < args.length; i++) types[i] = args[i] != null ? args[i].getClass() : null;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ArgsKey && Arrays.equals(types, ((ArgsKey) obj).types);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(types);
    }
}
