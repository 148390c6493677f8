package unnamed;

/** Reference to ComponentRegistry.recordError: the fallback hooks report their failures there. */
public final class FailureCallback implements UnaryFunction {
    public FailureCallback(int arity, Object receiver, Class owner, String name, String signature, byte kind) {
    }

    @Override
    public final Object invoke(Object value) {
        ComponentRegistry.recordError((Throwable) value);
        return KindSingleton.UNIT;
    }
}
