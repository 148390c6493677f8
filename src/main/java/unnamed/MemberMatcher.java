/*
 * Tests one aspect of a reflected field, method or constructor against an expected value and
 * returns a Boolean, with the aspect chosen by the kind byte given at construction. The kinds
 * cover field type, return type, parameter types, parameter annotations, exception types and
 * member annotations. Each kind except field type and return type also has a negated form.
 * Expected values are resolved to classes through MatcherSupport with the shared context. An
 * expected class equal to the AnyTypeMarker wildcard skips the position it stands in. The spec and
 * target must be of the types each branch casts them to, or a ClassCastException follows.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Executable;
import java.lang.reflect.Member;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class MemberMatcher implements BinaryFunction {
    /**
     * Selects the branch in apply: 0 field type, 1 parameter types, 2 parameter annotations, 3
     * their negation, 4 return type, 5 negated parameter types, 6 exception types, 7 their
     * negation, 8 exact annotation set, and any other value the negated annotation match.
     */
    public final byte kind;
    /**
     * Passed into every MatcherSupport call that resolves or matches a spec.
     */
    public final MemberHolder context;

    public MemberMatcher(MemberHolder context, byte kind) {
        this.kind = kind;
        this.context = context;
    }

    /**
     * spec is the expected value and target is the wrapped member; the result is a Boolean.
     */
    @Override
    public final Object apply(Object spec, Object target) {
        MemberHolder context = this.context;
        switch (this.kind) {
            case 0 -> {
                // Resolves the spec to a class and compares the field's declared type with it
                // through ObjectUtils.typeMatches.
                return ObjectUtils.typeMatches(((FieldAccessor) target).field.getType(), MatcherSupport.resolveType(spec, context, "Field: type"));
            }

            case 1 -> {
                List expectedTypes = (List) spec;
                Member member = ((MemberWrapper) target).member;
                List actualTypes = ArrayUtils.toList(((Executable) member).getParameterTypes());
                // Parameter counts must agree before any position is compared, so expected
                // [String, int] never matches a method taking one String.
                if (expectedTypes.size() != actualTypes.size()) return false;

                int i = 0;
                Iterator iter = expectedTypes.iterator();
                while (iter.hasNext()) {
                    Object item = iter.next();
                    int index = i++;
                    Class actualType = (Class) actualTypes.get(index);
                    Class expectedType = MatcherSupport.resolveType(item, context, null);

                    // The wildcard class is looked up through ClassResolver, falling back to
                    // AnyTypeMarker itself when that yields null. An expected entry equal to it
                    // accepts any parameter at its position. Example: expected [String,
                    // AnyTypeMarker] against (String, long) passes position 0 by typeMatches,
                    // skips position 1 and gives true.
                    Class<?> anyType = ClassResolver.objectTypeOf(ClassUtils.of(AnyTypeMarker.class));
                    if (anyType == null) anyType = AnyTypeMarker.class;
                    if (!expectedType.equals(anyType)) {
                        if (!ObjectUtils.typeMatches(actualType, expectedType)) {
                            return false;
                        }
                    } else {
                        continue;
                    }
                }
                // Reached only when every non-wildcard position matched; an empty expected list
                // matches exactly the members with no parameters.
                return true;
            }

            case 2 -> {
                List expectedAnnotationTypes = (List) spec;
                Member member = ((MemberWrapper) target).member;
                // Collects the annotation classes on each parameter into one list per parameter,
                // in declaration order, so MatcherSupport can compare them with the expected
                // per-parameter groups.
                Annotation[][] parameterAnnotations = ((Executable) member).getParameterAnnotations();
                List<List<Class<Annotation>>> annotations = new ArrayList<>(parameterAnnotations.length);
                int i = 0;
                for (int length = parameterAnnotations.length; i < length; i++) {
                    Annotation[] array = parameterAnnotations[i];
                    List<Class<Annotation>> paramAnnotations = new ArrayList<>(array.length);
                    for (Annotation annotation : array) {
                        Object annotationType = ClassResolver.annotationClassOf(annotation).type;
                        paramAnnotations.add((Class<Annotation>) annotationType);
                    }
                    annotations.add(paramAnnotations);
                }
                return MatcherSupport.matchesParameterAnnotations(context, expectedAnnotationTypes, annotations, "Executable: parameterAnnotations");
            }

            case 3 -> {
                List expectedAnnotationTypes = (List) spec;
                Member member = ((MemberWrapper) target).member;
                // Same per-parameter collection as kind 2; the match built from it is negated
                // below.
                Annotation[][] parameterAnnotations = ((Executable) member).getParameterAnnotations();
                List<List<Class<Annotation>>> annotations = new ArrayList<>(parameterAnnotations.length);
                int i = 0;
                for (int length = parameterAnnotations.length; i < length; i++) {
                    Annotation[] array = parameterAnnotations[i];
                    List<Class<Annotation>> paramAnnotations = new ArrayList<>(array.length);
                    for (Annotation annotation : array) {
                        Object annotationType = ClassResolver.annotationClassOf(annotation).type;
                        paramAnnotations.add((Class<Annotation>) annotationType);
                    }
                    annotations.add(paramAnnotations);
                }

                // Only wildcard groups make the negated match fail; a mix is decided group by group
                if (!expectedAnnotationTypes.isEmpty()) {
                    // An empty expected list skips this check, so the answer is simply the
                    // negation of matchesParameterAnnotations.
                    boolean allWildcards = true;
                    for (Object group : expectedAnnotationTypes) {
                        if (!MatcherSupport.isWildcard((Collection) group, context)) {
                            allWildcards = false;
                        }
                    }
                    if (allWildcards) return false;
                }
                return !MatcherSupport.matchesParameterAnnotations(context, expectedAnnotationTypes, annotations, "Executable: parameterAnnotationsNot");
            }

            case 4 -> {
                // Compares the method's declared return type with the resolved spec; the target
                // must be a MethodWrapper, so this kind does not accept a constructor.
                return ObjectUtils.typeMatches(((MethodWrapper) target).method.getReturnType(), MatcherSupport.resolveType(spec, context, "Method: returnType"));
            }

            case 5 -> {
                List expectedTypes = (List) spec;
                Member member = ((MemberWrapper) target).member;
                List actualTypes = ArrayUtils.toList(((Executable) member).getParameterTypes());
                // A list of wildcards only matches every member, so "not these types" is false
                // for every member; a mix is decided position by position below.
                boolean allWildcards = !expectedTypes.isEmpty();
                // Each entry is resolved and compared by identity with AnyTypeMarker.class
                // directly, and any other class clears the flag; an empty list never counts as all
                // wildcards.
                for (Object type : expectedTypes) {
                    if (MatcherSupport.resolveType(type, context, null) != AnyTypeMarker.class) allWildcards = false;
                }
                if (allWildcards) return false;
                // A count mismatch already means the member differs from the expected list, so the
                // negation is true; for example expected [int] against (String, int) returns true.
                if (expectedTypes.size() != actualTypes.size()) return true;

                int i = 0;
                Iterator iter = expectedTypes.iterator();
                while (iter.hasNext()) {
                    Object item = iter.next();
                    int index = i++;
                    Class actualType = (Class) actualTypes.get(index);
                    Class expectedType = MatcherSupport.resolveType(item, context, null);

                    Class<?> anyType = ClassResolver.objectTypeOf(ClassUtils.of(AnyTypeMarker.class));
                    if (anyType == null) anyType = AnyTypeMarker.class;
                    if (!expectedType.equals(anyType)) {
                        if (!ObjectUtils.typeMatches(actualType, expectedType)) {
                            // The first non-wildcard position whose type fails typeMatches makes
                            // the negation true.
                            return true;
                        }
                    } else {
                        continue;
                    }
                }
                // Every position matched or was a wildcard, so the member equals the list and the
                // negation is false; an empty list against a member with no parameters also ends
                // here.
                return false;
            }

            case 6 -> {
                List expectedTypes = (List) spec;
                Member member = ((MemberWrapper) target).member;
                List actualTypes = ArrayUtils.toList(((Executable) member).getExceptionTypes());
                // Same positional comparison as kind 1, applied to the declared exception types;
                // counts must be equal, so [IOException] does not match a method that declares no
                // exceptions.
                if (expectedTypes.size() != actualTypes.size()) return false;

                int i = 0;
                Iterator iter = expectedTypes.iterator();
                while (iter.hasNext()) {
                    Object item = iter.next();
                    int index = i++;
                    Class actualType = (Class) actualTypes.get(index);
                    Class expectedType = MatcherSupport.resolveType(item, context, null);

                    Class<?> anyType = ClassResolver.objectTypeOf(ClassUtils.of(AnyTypeMarker.class));
                    if (anyType == null) anyType = AnyTypeMarker.class;
                    if (!expectedType.equals(anyType)) {
                        if (!ObjectUtils.typeMatches(actualType, expectedType)) {
                            return false;
                        }
                    } else {
                        continue;
                    }
                }
                return true;
            }

            case 7 -> {
                List expectedTypes = (List) spec;
                Member member = ((MemberWrapper) target).member;
                List actualTypes = ArrayUtils.toList(((Executable) member).getExceptionTypes());
                // Here MatcherSupport.isWildcard judges the whole expected list at once, not entry
                // by entry; when it reports a wildcard, the negation is false for every member.
                if (MatcherSupport.isWildcard(expectedTypes, context)) return false;
                // Differing counts mean the exception lists differ, so the negation is true.
                if (expectedTypes.size() != actualTypes.size()) return true;

                int i = 0;
                Iterator iter = expectedTypes.iterator();
                while (iter.hasNext()) {
                    Object item = iter.next();
                    int index = i++;
                    Class actualType = (Class) actualTypes.get(index);
                    Class expectedType = MatcherSupport.resolveType(item, context, null);

                    Class<?> anyType = ClassResolver.objectTypeOf(ClassUtils.of(AnyTypeMarker.class));
                    if (anyType == null) anyType = AnyTypeMarker.class;
                    if (!expectedType.equals(anyType)) {
                        if (!ObjectUtils.typeMatches(actualType, expectedType)) {
                            return true;
                        }
                    } else {
                        continue;
                    }
                }
                // No position mismatched, so the lists agree and the negation is false.
                return false;
            }
            case 8 -> {
                Set expected = (Set) spec;
                // The target here is a MemberAccessor whose annotations() supplies the member's
                // annotations, each mapped to its annotation class.
                Annotation[] memberAnnotations = ((MemberAccessor) target).annotations();
                List<Class<Annotation>> actual = new ArrayList<>(memberAnnotations.length);
                for (Annotation annotation : memberAnnotations) {
                    Object annotationType = ClassResolver.annotationClassOf(annotation).type;
                    actual.add((Class<Annotation>) annotationType);
                }
                // The spec set's size is compared with the raw annotation count before anything is
                // resolved. Example: expected {A, B} against a member annotated only with A gives
                // 2 != 1 and returns false.
                if (expected.size() != actual.size()) return false;

                Set expectedSet = new LinkedHashSet();
                Iterator iter = expected.iterator();
                while (iter.hasNext()) {
                    expectedSet.add(MatcherSupport.resolveType(iter.next(), context, "Member: annotations"));
                }
                // Order-free set equality between the resolved expected classes and the member's
                // annotation classes, so {A, B} matches a member annotated B then A.
                return expectedSet.equals(CollectionUtils.toSet(actual));
            }
            default -> {
                // Handles every kind value not listed above, including out-of-range bytes, as the
                // negated annotation match.
                Set expected = (Set) spec;
                Annotation[] memberAnnotations = ((MemberAccessor) target).annotations();
                List<Class<Annotation>> actual = new ArrayList<>(memberAnnotations.length);
                for (Annotation annotation : memberAnnotations) {
                    Object annotationType = ClassResolver.annotationClassOf(annotation).type;
                    actual.add((Class<Annotation>) annotationType);
                }

                // A spec that MatcherSupport.isWildcard treats as a wildcard makes the negation
                // false without comparing any annotations.
                if (MatcherSupport.isWildcard(expected, context)) return false;
                return !MatcherSupport.matchesAnnotations(context, expected, actual, "Member: annotationsNot");
            }
        }
    }
}
