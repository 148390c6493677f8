package unnamed;

/** Reference to createHookEntry on its module. */
public final class EntryFactory implements NullaryFunction {
    public final Object receiver;

    public EntryFactory(int arity, Object receiver, Class owner, String name, String signature, byte kind) {
        this.receiver = receiver;
    }

    @Override
    public final Object nextSeed() {
        return ((YukiHookModule) receiver).createHookEntry();
    }
}
