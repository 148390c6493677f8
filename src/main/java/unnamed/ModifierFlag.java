/*
 * Pairs each reflective modifier with its java.lang.reflect.Modifier bit, so a requested flag can
 * be tested against Member.getModifiers.
 */
package unnamed;

import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The Java modifiers a member filter can ask for, each with its modifier bit. */
public enum ModifierFlag {
    PUBLIC(Modifier.PUBLIC),
    PRIVATE(Modifier.PRIVATE),
    PROTECTED(Modifier.PROTECTED),
    STATIC(Modifier.STATIC),
    FINAL(Modifier.FINAL),
    SYNCHRONIZED(Modifier.SYNCHRONIZED),
    VOLATILE(Modifier.VOLATILE),
    TRANSIENT(Modifier.TRANSIENT),
    NATIVE(Modifier.NATIVE),
    INTERFACE(Modifier.INTERFACE),
    ABSTRACT(Modifier.ABSTRACT),
    STRICT(Modifier.STRICT);

    public static final Object SENTINEL = new Object();
    /**
     * A read-only list in declaration order, built once from values().
     */
    public static final List ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));
    public final int bits;

    ModifierFlag(int bits) {
        this.bits = bits;
    }
}
