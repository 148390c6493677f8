/*
 * Passes every query through to the wrapped descriptor except two: the name gains a trailing "?",
 * and isNullable is always true.
 */
package unnamed;

/**
 * The descriptor of a nullable type: the original descriptor, marked nullable.
 */
public final class WrappedDescriptor implements SerialDescriptor {
    public final SerialDescriptor original;

    public WrappedDescriptor(SerialDescriptor original) {
        this.original = original;
    }

    @Override
    public final String getSerialName() {
        // For example, an original named kotlin.String gives kotlin.String?.
        return this.original.getSerialName() + "?";
    }

    @Override
    public final SerialKind getKind() {
        // Kind, element names, element descriptors and the inline flag all come from the original,
        // so the wrapper describes the same element layout.
        return this.original.getKind();
    }

    @Override
    public final int getElementsCount() {
        return this.original.getElementsCount();
    }

    @Override
    public final String getElementName(int index) {
        return this.original.getElementName(index);
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int index) {
        return this.original.getElementDescriptor(index);
    }

    @Override
    public final boolean isNullable() {
        return true;
    }

    @Override
    public final boolean isInline() {
        return this.original.isInline();
    }
}
