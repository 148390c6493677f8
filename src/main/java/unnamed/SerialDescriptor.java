/*
 * Read-only description of a type's shape; element lookups take indexes from 0 to
 * getElementsCount() minus 1, and by default a type is non-nullable, not inline and unannotated.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Describes a serializable type: its serial name, kind and elements.
 */
public interface SerialDescriptor {
    String getSerialName();

    SerialKind getKind();

    int getElementsCount();

    String getElementName(int index);

    SerialDescriptor getElementDescriptor(int index);

    default boolean isNullable() {
        return false;
    }

    default boolean isInline() {
        return false;
    }

    default List getAnnotations() {
        return Collections.emptyList();
    }
}
