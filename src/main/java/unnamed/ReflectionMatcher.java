/*
 * Implements one BinaryFunction whose behaviour is chosen by kind, each case casting its two
 * arguments to the types it needs. Kinds 0 to 4 fold ContextElements: 0 joins their text with
 * commas, 1 to 3 add an element to an ArgumentSource, and 4 passes its Boolean through. Most later
 * kinds test a reflected field, method or executable member from arg1. They check its default
 * value, enum-constant flag, type, exception or parameter lists, varargs flag, return type or
 * parameter count. Each compares against arg0 or hands the member's data to a UnaryFunction in
 * arg0.
 */
package unnamed;

import java.lang.reflect.Executable;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

public final class ReflectionMatcher implements BinaryFunction {
    public final byte kind;

    public ReflectionMatcher(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object arg0, Object arg1) {
        boolean matched;
        // arg0 carries the accumulated or expected value, and arg1 the element or wrapped member;
        // a mismatched argument type fails with ClassCastException.
        switch (kind) {
            case 0: {
                String acc = (String) arg0;
                ContextElement element = (ContextElement) arg1;
                acc.getClass();
                element.getClass();
                // An empty accumulator yields the element's text alone, so folding A then B gives
                // A, B with no leading separator.
                if (acc.length() == 0) {
                    return element.toString();
                }
                StringBuilder sb = new StringBuilder(acc);
                sb.append(", ");
                sb.append(element);
                return sb.toString();
            }
            // Adds right to left. Any element with right's key is removed first, so right replaces
            // it. A ContextDispatcher under KindSingleton.INTERCEPTOR_KEY is moved to the outermost
            // position: with left holding A and dispatcher D and right B, the result is ((A, B),
            // D).
            case 1: {
                ArgumentSource left = (ArgumentSource) arg0;
                ContextElement right = (ContextElement) arg1;
                left.getClass();
                right.getClass();
                ArgumentSource nextLeft = left.minusKey(right.getKey());
                EmptyContext empty = EmptyContext.INSTANCE;
                ArgumentSource result;
                // When right's key was all that left held, right stands alone.
                if (nextLeft == empty) {
                    result = right;
                } else {
                    KindSingleton dispatcherKey = KindSingleton.INTERCEPTOR_KEY;
                    ContextDispatcher dispatcher = (ContextDispatcher) nextLeft.get(dispatcherKey);
                    if (dispatcher == null) {
                        result = new CombinedContext(nextLeft, right);
                    } else {
                        ArgumentSource remaining = nextLeft.minusKey(dispatcherKey);
                        // With only the dispatcher remaining, right B and dispatcher D give (B,
                        // D).
                        if (remaining == empty) {
                            result = new CombinedContext(right, dispatcher);
                        } else {
                            result = new CombinedContext(new CombinedContext(remaining, right), dispatcher);
                        }
                    }
                }
                return result;
            }
            // Kinds 2 and 3 both defer to ArgumentSource.plus with the same arguments.
            case 2:
                return ((ArgumentSource) arg0).plus((ContextElement) arg1);
            case 3:
                return ((ArgumentSource) arg0).plus((ContextElement) arg1);
            case 4: {
                // Returns the accumulated Boolean unchanged; the element does not affect it.
                boolean acc = (Boolean) arg0;
                ContextElement element = (ContextElement) arg1;
                return acc;
            }
            case 5: {
                // Wraps the method's annotation default, null when it has none, and arg0 in
                // one-element arrays and compares them with ArrayUtils.contentEquals.
                Object[] value = {((MethodWrapper) arg1).method.getDefaultValue()};
                Object[] target = {arg0};
                return ArrayUtils.contentEquals(value, target);
            }
            case 6: {
                UnaryFunction function = (UnaryFunction) arg0;
                // The UnaryFunction in arg0 judges the default value and must return a Boolean.
                Object defaultValue = ((MethodWrapper) arg1).method.getDefaultValue();
                return (Boolean) function.invoke(defaultValue);
            }
            case 7:
                matched = ((Boolean) arg0).booleanValue();
                // Kind 7 is true when the field's enum-constant flag equals arg0, and kind 8 when
                // it differs. An enum constant with arg0 false gives false for 7 and true for 8.
                if (((FieldAccessor) arg1).field.isEnumConstant() == matched) {
                    return true;
                }
                return false;
            case 8:
                matched = ((Boolean) arg0).booleanValue();
                if (((FieldAccessor) arg1).field.isEnumConstant() != matched) {
                    return true;
                }
                return false;
            case 9: {
                UnaryFunction function = (UnaryFunction) arg0;
                // Kind 9 passes the function the field's raw class, and kind 11 its generic type,
                // so a List<String> field gives List and List<String> respectively.
                Class fieldType = ((FieldAccessor) arg1).field.getType();
                return (Boolean) function.invoke(fieldType);
            }
            case 10:
                if (arg0 == null) {
                    ((FieldAccessor) arg1).field.getGenericType();
                    throw null;
                }
                throw new ClassCastException();
            case 11: {
                UnaryFunction function = (UnaryFunction) arg0;
                Type genericType = ((FieldAccessor) arg1).field.getGenericType();
                return (Boolean) function.invoke(genericType);
            }
            case 12: {
                // Kinds 12 to 15 first compare arg0's length with the member's exception or
                // parameter types. Kinds 12 and 14 return false when the counts differ and true
                // when both are empty; 13 and 15 return the opposite.
                List list = (List) arg0;
                Executable executable = (Executable) ((MemberWrapper) arg1).member;
                // getGenericExceptionTypes keeps declared type variables rather than erasing them.
                Type[] exceptionTypeArray = executable.getGenericExceptionTypes();
                List exceptionTypes = ArrayUtils.asList(exceptionTypeArray);
                if (list.size() == exceptionTypes.size()) {
                    Iterator iterator = list.iterator();
                    if (iterator.hasNext()) {
                        Object next = iterator.next();
                        StringUtils.requireNull(next);
                        Type expectedType = (Type) exceptionTypes.get(0);
                        throw null;
                    }
                    return true;
                }
                return false;
            }
            case 13: {
                List list = (List) arg0;
                Executable executable = (Executable) ((MemberWrapper) arg1).member;
                Type[] exceptionTypeArray = executable.getGenericExceptionTypes();
                List exceptionTypes = ArrayUtils.asList(exceptionTypeArray);
                if (list.size() == exceptionTypes.size()) {
                    Iterator iterator = list.iterator();
                    if (iterator.hasNext()) {
                        Object next = iterator.next();
                        StringUtils.requireNull(next);
                        Type expectedType = (Type) exceptionTypes.get(0);
                        throw null;
                    }
                    return false;
                }
                return true;
            }
            case 14: {
                List list = (List) arg0;
                Executable executable = (Executable) ((MemberWrapper) arg1).member;
                // These parameter types are generic, unlike the erased classes that kind 26 passes
                // on.
                Type[] paramTypeArray = executable.getGenericParameterTypes();
                List paramTypes = ArrayUtils.asList(paramTypeArray);
                if (list.size() == paramTypes.size()) {
                    Iterator iterator = list.iterator();
                    if (iterator.hasNext()) {
                        Object next = iterator.next();
                        StringUtils.requireNull(next);
                        Type expectedType = (Type) paramTypes.get(0);
                        throw null;
                    }
                    return true;
                }
                return false;
            }
            case 15: {
                List list = (List) arg0;
                Executable executable = (Executable) ((MemberWrapper) arg1).member;
                Type[] paramTypeArray = executable.getGenericParameterTypes();
                List paramTypes = ArrayUtils.asList(paramTypeArray);
                if (list.size() == paramTypes.size()) {
                    Iterator iterator = list.iterator();
                    if (iterator.hasNext()) {
                        Object next = iterator.next();
                        StringUtils.requireNull(next);
                        Type expectedType = (Type) paramTypes.get(0);
                        throw null;
                    }
                    return false;
                }
                return true;
            }
            case 16: {
                boolean expected = (Boolean) arg0;
                Executable executable = (Executable) ((MemberWrapper) arg1).member;
                // Kind 16 is true when the member's varargs flag equals arg0, and kind 17 when it
                // differs.
                boolean varArgs = executable.isVarArgs();
                if (varArgs == expected) {
                    return true;
                }
                return false;
            }
            case 17: {
                boolean expected = (Boolean) arg0;
                Executable executable = (Executable) ((MemberWrapper) arg1).member;
                boolean varArgs = executable.isVarArgs();
                if (varArgs != expected) {
                    return true;
                }
                return false;
            }
            case 18:
                // Kinds 18 to 25 each throw IllegalStateException naming an annotated-type query
                // as unsupported on Android.
                throw new IllegalStateException("getAnnotatedReturnType is not supported on Android.");
            case 19:
                throw new IllegalStateException("getAnnotatedReturnType is not supported on Android.");
            case 20:
                throw new IllegalStateException("getAnnotatedReceiverType is not supported on Android.");
            case 21:
                throw new IllegalStateException("getAnnotatedReceiverType is not supported on Android.");
            case 22:
                throw new IllegalStateException("getAnnotatedParameterTypes is not supported on Android.");
            case 23:
                throw new IllegalStateException("getAnnotatedParameterTypes is not supported on Android.");
            case 24:
                throw new IllegalStateException("getAnnotatedExceptionTypes is not supported on Android.");
            case 25:
                throw new IllegalStateException("getAnnotatedExceptionTypes is not supported on Android.");
            case 26: {
                UnaryFunction function = (UnaryFunction) arg0;
                Executable executable = (Executable) ((MemberWrapper) arg1).member;
                // Kind 26 hands the function the erased parameter classes as a list, such as
                // [String, int] for a method taking a String and an int.
                Class[] paramTypeArray = executable.getParameterTypes();
                List paramTypes = ArrayUtils.asList(paramTypeArray);
                return (Boolean) function.invoke(paramTypes);
            }
            case 27: {
                UnaryFunction function = (UnaryFunction) arg0;
                // Kind 27 passes the method's erased return class to the function.
                Class returnType = ((MethodWrapper) arg1).method.getReturnType();
                return (Boolean) function.invoke(returnType);
            }
            case 28: {
                // Kind 28 matches an exact parameter count, so arg0 2 accepts a two-parameter
                // member; a varargs parameter counts as one.
                int expected = (Integer) arg0;
                Executable executable = (Executable) ((MemberWrapper) arg1).member;
                int paramCount = executable.getParameterCount();
                if (paramCount == expected) {
                    return true;
                }
                return false;
            }
            default: {
                // Any kind outside 0 to 28 lands here and lets the function judge the parameter
                // count, boxed as an Integer.
                UnaryFunction function = (UnaryFunction) arg0;
                Executable executable = (Executable) ((MemberWrapper) arg1).member;
                int paramCount = executable.getParameterCount();
                return (Boolean) function.invoke(paramCount);
            }
        }
    }
}
