package unnamed;

import java.lang.reflect.Field;

public final class FieldAccessor extends MemberAccessor {
    public final Field field;

    public FieldAccessor(Field field) {
        super(field);
        this.field = field;
    }
}
