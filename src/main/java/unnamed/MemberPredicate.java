/*
 * A single BinaryFunction whose kind picks one of many checks. In most kinds, spec is the expected
 * value or a predicate, and target wraps a reflective member. Kinds 0 to 15 test type parameters,
 * name, generic signature, modifier flags, the synthetic, bridge and default bits, or the generic
 * return type. Paired kinds such as 9 and 10 give opposite answers. Kinds 16 to 18 are fold steps
 * over context elements instead: spec is the accumulator and target the element being visited.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class MemberPredicate implements BinaryFunction {

    public final byte kind;

    public MemberPredicate(byte kind) {
        this.kind = kind;
    }

    public Object apply(Object spec, Object target) {
        Boolean result = null;

        switch (this.kind) {
            case 0: {
                Set expectedTypeParameters = (Set) spec;
                Member member = ((MemberWrapper) target).member;
                member.getClass();
                List typeParameters = ArrayUtils.toList(((Executable) member).getTypeParameters());
                // A member whose type-parameter count differs from the expected set's size fails
                // at once.
                if (expectedTypeParameters.size() != typeParameters.size()) {
                    return false;
                }
                Iterator iterator = expectedTypeParameters.iterator();
                if (iterator.hasNext()) {
                    StringUtils.requireNull(iterator.next());
                    Type type = (Type) typeParameters.get(0);
                    throw null;
                }
                return true;
            }

            case 1: {
                Set expectedTypeParameters = (Set) spec;
                Member member = ((MemberWrapper) target).member;
                member.getClass();
                List typeParameters = ArrayUtils.toList(((Executable) member).getTypeParameters());
                boolean matches = false;
                if (expectedTypeParameters.size() == typeParameters.size()) {
                    Iterator iterator = expectedTypeParameters.iterator();
                    if (iterator.hasNext()) {
                        StringUtils.requireNull(iterator.next());
                        Type type = (Type) typeParameters.get(0);
                        throw null;
                    }
                    matches = true;
                }
                // Kind 1 returns the negation of the match computed the same way as kind 0.
                return !matches;
            }

            case 2:
                return ObjectUtils.equal(((MemberAccessor) target).member().getName(), (String) spec);

            case 3: {
                String expected = (String) spec;
                MemberAccessor accessor = (MemberAccessor) target;
                Member member = accessor.member();
                String genericString;
                // Kind 3 compares the member's toGenericString with spec. Only methods,
                // constructors and fields are handled; any other member is logged and null is
                // returned.
                if (member instanceof Method) {
                    genericString = ((Method) accessor.member()).toGenericString();
                } else if (member instanceof Constructor) {
                    genericString = ((Constructor) accessor.member()).toGenericString();
                } else {
                    if (!(member instanceof Field)) {
                        DebugLogger.logWith(accessor.member(), "Unsupported member type: ");
                        return result;
                    }
                    genericString = ((Field) accessor.member()).toGenericString();
                }
                result = ObjectUtils.equal(genericString, expected);
                return result;
            }

            case 4: {
                // The name predicate's result is forced non-null before being returned.
                Boolean matches = (Boolean) ((UnaryFunction) spec).invoke(((MemberAccessor) target).member().getName());
                matches.getClass();
                return matches;
            }
            case 5:
                if (spec == null) {
                    ((MethodWrapper) target).method.getGenericReturnType();
                    throw null;
                }
                throw new ClassCastException();
            case 6: {
                // Every flag of the set must be present on the member
                Set flags = (Set) spec;
                MemberAccessor accessor = (MemberAccessor) target;
                // An empty flag set passes every member.
                if (flags != null && flags.isEmpty()) {
                    return true;
                }
                for (ModifierFlag flag : (Set<ModifierFlag>) flags) {
                    int modifiers = accessor.modifiers();
                    Member member = accessor.member();
                    // The mask keeps only the modifier bits valid for this member kind; for an
                    // unknown kind, all bits are kept. A flag passes if any of its bits is
                    // present. For example, a public static method has modifiers 0x0009, and a
                    // flag with bits 0x0008 gives 0x0008 & 0x0009, which is non-zero.
                    int mask = modifiers & (member instanceof Method ? Modifier.methodModifiers()
                            : member instanceof Constructor ? Modifier.constructorModifiers()
                            : member instanceof Field ? Modifier.fieldModifiers() : accessor.modifiers());
                    if ((flag.bits & mask) == 0) {
                        return false;
                    }
                }
                return true;
            }

            case 7: {
                // No flag of the set may be present on the member
                Set flags = (Set) spec;
                MemberAccessor accessor = (MemberAccessor) target;
                if (flags != null && flags.isEmpty()) {
                    return true;
                }
                // Kind 7 is the reverse of kind 6: one overlapping flag is enough to fail.
                Iterator iterator = flags.iterator();
                while (iterator.hasNext()) {
                    ModifierFlag flag = (ModifierFlag) iterator.next();
                    int modifiers = accessor.modifiers();
                    Member member = accessor.member();
                    int mask = modifiers & (member instanceof Method ? Modifier.methodModifiers()
                            : member instanceof Constructor ? Modifier.constructorModifiers()
                            : member instanceof Field ? Modifier.fieldModifiers() : accessor.modifiers());
                    if ((flag.bits & mask) != 0) {
                        return false;
                    }
                }
                return true;
            }

            case 8: {
                UnaryFunction predicate = (UnaryFunction) spec;
                MemberAccessor accessor = (MemberAccessor) target;
                int modifiers = accessor.modifiers();
                Member member = accessor.member();
                int mask = modifiers & (member instanceof Method ? Modifier.methodModifiers()
                        : member instanceof Constructor ? Modifier.constructorModifiers()
                        : member instanceof Field ? Modifier.fieldModifiers() : accessor.modifiers());
                ModifierFlag.SENTINEL.getClass();
                // Collects every flag from ENTRIES that overlaps the masked modifiers, keeping
                // ENTRIES order. The resulting set is handed to the caller's predicate.
                ArrayList list = new ArrayList<>();
                List entries = ModifierFlag.ENTRIES;
                entries.getClass();
                Iterator iterator = entries.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    if ((((ModifierFlag) next).bits & mask) != 0) {
                        list.add(next);
                    }
                }
                Boolean matches = (Boolean) predicate.invoke(CollectionUtils.toSet(list));
                matches.getClass();
                return matches;
            }
            case 9: {
                boolean expected = (Boolean) spec;
                // Kind 9 passes when isSynthetic equals spec, and kind 10 when it differs.
                return ((MemberAccessor) target).member().isSynthetic() == expected;
            }
            case 10: {
                boolean expected = (Boolean) spec;
                return ((MemberAccessor) target).member().isSynthetic() != expected;
            }
            case 11: {
                // The caller's predicate receives the full generic return type, such as a
                // parameterized List, rather than the raw class.
                Boolean matches = (Boolean) ((UnaryFunction) spec).invoke(((MethodWrapper) target).method.getGenericReturnType());
                matches.getClass();
                return matches;
            }
            case 12: {
                boolean expected = (Boolean) spec;
                // Kinds 12 and 13 compare isBridge with spec, and kinds 14 and 15 compare
                // isDefault.
                return ((MethodWrapper) target).method.isBridge() == expected;
            }
            case 13: {
                boolean expected = (Boolean) spec;
                return ((MethodWrapper) target).method.isBridge() != expected;
            }
            case 14: {
                boolean expected = (Boolean) spec;
                return ((MethodWrapper) target).method.isDefault() == expected;
            }
            case 15: {
                boolean expected = (Boolean) spec;
                return ((MethodWrapper) target).method.isDefault() != expected;
            }
            case 16: {
                ContextElement element = (ContextElement) target;
                // Counts the thread-context elements; kind 17 returns null and kind 18 collects them.
                return element instanceof ThreadContextElement ? (Integer) spec + 1 : spec;
            }
            case 17: {
                if (spec != null) {
                    throw new ClassCastException();
                }
                ContextElement element = (ContextElement) target;
                return null;
            }
            default: {
                // For each thread-context element, stores the element with the value that
                // updateThreadContext returns for the current context. The same state is returned,
                // so the fold threads it through.
                ArgumentHolder state = (ArgumentHolder) spec;
                ContextElement element = (ContextElement) target;
                if (element instanceof ThreadContextElement) {
                    state.append((ThreadContextElement) element, ((ThreadContextElement) element).updateThreadContext(state.context));
                }
                return state;
            }
        }
    }
}
