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

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ClassHolder && ((ClassHolder) obj).type.equals(this.type);
    }

    @Override
    public final int hashCode() {
        return this.type.hashCode();
    }

    @Override
    public final String toString() {
        return this.type.toString();
    }
}
