/*
 * Wraps one Class in an immutable holder so the resolver helpers can take it as their argument.
 */
package unnamed;

/**
 * A class reference, as ClassUtils.of makes it; ClassResolver maps it to the primitive or boxed
 * form.
 */
public final class ClassHolder {
    public final Class type;

    public ClassHolder(Class type) {
        this.type = type;
    }
}
