package unnamed;

/** Kind 0 lets a reload component release what refers to module classes (onStart); kind 1 maps an array class to its component type. */
public final class FrameSource implements UnaryFunction {
    public final byte kind;

    public FrameSource(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        if (kind == 1) return ((Class) value).getComponentType();
        ((ModuleCallback) value).onStart();
        return KindSingleton.UNIT;
    }
}
