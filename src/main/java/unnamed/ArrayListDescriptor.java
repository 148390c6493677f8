/*
 * Describes a list-shaped serial structure, reporting the fixed serial name
 * kotlin.collections.ArrayList over the descriptor it wraps.
 */
package unnamed;

public final class ArrayListDescriptor extends IndexedType {
    public ArrayListDescriptor(SerialDescriptor descriptor) {
        super(descriptor);
    }

    @Override
    public final String getSerialName() {
        return "kotlin.collections.ArrayList";
    }
}
