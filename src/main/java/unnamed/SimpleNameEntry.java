/*
 * Property entry that reports the simple class name of its receiver as the next seed, and returns
 * itself as its base.
 */
package unnamed;

public final class SimpleNameEntry extends CallableProperty implements NullaryFunction {

    @Override
    public Base base() {
        ClassUtils.instance.getClass();
        return this;
    }

    @Override
    public Object nextSeed() {
        // For example, a java.lang.String receiver gives "String". An anonymous class gives an
        // empty name.
        return receiver.getClass().getSimpleName();
    }


    public SimpleNameEntry(int modifiers, Class clazz, Object instance, String propName, String fallback) {
        super(modifiers, clazz, instance, propName, fallback);
    }
}
