/*
 * Implements SerialDescriptor for list shapes, reporting LIST as the kind.
 */
package unnamed;

/**
 * The descriptor of a list: one element kind, elements named by their index.
 */
public abstract class IndexedType implements SerialDescriptor {
    public final SerialDescriptor elementDescriptor;

    public IndexedType(SerialDescriptor elementDescriptor) {
        this.elementDescriptor = elementDescriptor;
    }

    @Override
    public final SerialKind getKind() {
        return StructureKind.LIST;
    }

    @Override
    public final int getElementsCount() {
        // A single element is reported, whatever the list's length.
        return 1;
    }

    @Override
    public final String getElementName(int index) {
        // Element names are the position as text, e.g. index 3 gives "3".
        return String.valueOf(index);
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int index) {
        // The index is ignored: every position shares one descriptor.
        return this.elementDescriptor;
    }
}
