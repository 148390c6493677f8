/*
 * Wraps a reflective Member for query filters and exposes its modifiers, declared annotations and
 * parameter types. Each of these is read through getMember, so a subclass that overrides it
 * changes what every accessor reports.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Executable;
import java.lang.reflect.Member;

/** A member as the query filters read it. */
public class MemberAccessor {
    public final Member target;

    public MemberAccessor(Member member) {
        this.target = member;
    }

    /**
     * This is the only overridable accessor. The final methods below all route through it.
     */
    public Member getMember() {
        return target;
    }

    public final Member member() {
        return getMember();
    }

    public final int modifiers() {
        return getMember().getModifiers();
    }

    public final Annotation[] annotations() {
        // The cast holds for Method, Field and Constructor, because all three implement
        // AnnotatedElement.
        return ((AnnotatedElement) getMember()).getDeclaredAnnotations();
    }

    public final Class[] getTypes() {
        Member member = getMember();
        // A Field has no parameters, so it yields a new empty array on each call.
        return member instanceof Executable ? ((Executable) member).getParameterTypes() : new Class[0];
    }
}
