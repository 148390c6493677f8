/*
 * Describes a property reference on HookConfig that cannot return a value. invoke first runs
 * resolveReflection, which throws in the direct case or when resolve() gives back this same
 * object, and otherwise repeats the check on the resolved base.
 */
package unnamed;

public final class SyntheticPropertyReference extends CallableProperty implements Tagged, UnaryFunction {
    public SyntheticPropertyReference(String name, String signature) {
        super(0, HookConfig.class, EmptyMarker.INSTANCE, name, signature);
    }

    @Override
    public final Base base() {
        ClassUtils.instance.getClass();
        return this;
    }

    @Override
    public final Object invoke(Object value) {
        resolveReflection();
        // Runs only if resolveReflection returns, and throwing null raises NullPointerException.
        throw null;
    }

    public final void resolveReflection() {
        if (this.isDirect) {
            throw new UnsupportedOperationException("Kotlin reflection is not yet supported for synthetic Java properties. Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980");
        }
        Base base = resolve();
        if (base == this) {
            throw new InternalFailureError("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath");
        }
        ((SyntheticPropertyReference) (Tagged) base).resolveReflection();
    }
}
