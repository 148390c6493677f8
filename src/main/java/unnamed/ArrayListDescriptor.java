package unnamed;

public final class ArrayListDescriptor extends IndexedType {
    public ArrayListDescriptor(TypeDescriptor descriptor) {
        super(descriptor);
    }

    @Override
    public final String serialName() {
        // Fixed name; changing it changes the descriptor's serial identity.
        return "kotlin.collections.ArrayList";
    }
}
