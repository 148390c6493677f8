package unnamed;

import java.lang.reflect.Field;

public final class FieldAccessor extends MemberAccessor {
    public final Field field;

    public FieldAccessor(Field field) {
        super(field);
        this.field = field;
    }

    // The value of a static field.
    public final Object getValue() {
        try {
            field.setAccessible(true);
            return field.get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
