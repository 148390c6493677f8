/*
 * Names are filled in by repeated addElement calls after construction, while the count is fixed by
 * the constructor and the kind is always CLASS.
 */
package unnamed;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The descriptor of a class: elements are added in declaration order, and their descriptors come
 * from the serializer's child serializers at the same index.
 */
public final class SerialDescriptorImpl implements SerialDescriptor, EntrySetProvider {
    public final String serialName;
    public final ChildContainer generatedSerializer;
    public final String[] elementNames;
    private int added = 0;

    public SerialDescriptorImpl(String serialName, ChildContainer generatedSerializer, int elementsCount) {
        this.serialName = serialName;
        this.generatedSerializer = generatedSerializer;
        this.elementNames = new String[elementsCount];
    }

    public final void addElement(String name, boolean isOptional) {
        // More calls than elementsCount throw ArrayIndexOutOfBoundsException; names not yet added
        // stay null, while getElementsCount already reports the full size.
        this.elementNames[this.added++] = name;
    }

    @Override
    public final String getSerialName() {
        return this.serialName;
    }

    @Override
    public final SerialKind getKind() {
        return StructureKind.CLASS;
    }

    @Override
    public final int getElementsCount() {
        return this.elementNames.length;
    }

    @Override
    public final String getElementName(int index) {
        return this.elementNames[index];
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int index) {
        // getChildren is asked again on every call, and index must also be valid for the array it
        // returns.
        return this.generatedSerializer.getChildren()[index].getDescriptor();
    }

    @Override
    public final Set getEntries() {
        // Declaration order is kept, and a repeated name appears once.
        return new LinkedHashSet(Arrays.asList(this.elementNames));
    }
}
