package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** A field query by name on the configured class, and on the classes its option walks to. */
public final class FieldQuery {
    public MemberHolder classInfo;
    public String name;

    public final List find() {
        ArrayList found = new ArrayList();
        UnaryFunction next = classInfo.option;
        for (Class type = classInfo.type; type != null; type = next != null ? (Class) next.invoke(type) : null) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getName().equals(name)) found.add(new FieldAccessor(field));
            }
        }
        if (found.isEmpty() && !classInfo.silent) DebugLogger.error("No field " + name + " found in " + classInfo.type);
        return found;
    }
}
