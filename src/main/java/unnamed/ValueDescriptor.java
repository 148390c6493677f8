/*
 * Describes a map for serialization as a structure with two element slots. The parity of the
 * element index chooses the key or value descriptor, and the serial name and MAP kind are fixed.
 */
package unnamed;

/**
 * The descriptor of a map: even elements are keys, odd elements values.
 */
public final class ValueDescriptor implements SerialDescriptor {
    public final SerialDescriptor keyDescriptor;
    public final SerialDescriptor valueDescriptor;

    public ValueDescriptor(SerialDescriptor keyDescriptor, SerialDescriptor valueDescriptor) {
        this.keyDescriptor = keyDescriptor;
        this.valueDescriptor = valueDescriptor;
    }

    @Override
    public final String getSerialName() {
        return "kotlin.collections.LinkedHashMap";
    }

    @Override
    public final SerialKind getKind() {
        return StructureKind.MAP;
    }

    @Override
    public final int getElementsCount() {
        // Always 2, yet getElementDescriptor accepts any index: index 5 is odd and yields
        // valueDescriptor.
        return 2;
    }

    @Override
    public final String getElementName(int index) {
        // Each name is just the decimal index, so element 3 is named "3".
        return String.valueOf(index);
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int index) {
        return index % 2 == 0 ? this.keyDescriptor : this.valueDescriptor;
    }
}
