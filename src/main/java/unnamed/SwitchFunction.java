package unnamed;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.util.Collection;

/**
 * One function whose branch is chosen by mode; target is cast to a different type in each branch,
 * so mode and target must be paired to match.
 */
public final class SwitchFunction implements UnaryFunction {
    public final byte mode;
    public final Object target;

    public SwitchFunction(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // unnamed.UnaryFunction
    public final Object invoke(Object it) {
        byte mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                // Reference comparison, so a collection that contains itself prints a placeholder
                // instead of recursing.
                if (it == ((BaseList) target)) {
                    return "(this Collection)";
                }
                return String.valueOf(it);
            case 1: {
                // True when the constructor is public and every argument fits its parameter type
                Object[] args = (Object[]) target;
                Constructor constructor = (Constructor) it;
                boolean matches = false;
                if (ReflectionHelper.isPublicMember(constructor)) {
                    Class[] parameterTypes = constructor.getParameterTypes();
                    if (parameterTypes.length == args.length) {
                        IntRange range = new IntRange(0, parameterTypes.length - 1, 1);
                        // With zero parameters the range 0..-1 is empty, so a no-argument
                        // constructor matches an empty argument array.
                        if (!(((Object) range) instanceof Collection) || !((Collection) (Object) range).isEmpty()) {
                            RangeIterator indices = (RangeIterator) range.iterator();
                            while (indices.remaining) {
                                int index = indices.nextInt();
                                if (!TypeCompatibility.isCompatibleValue(parameterTypes[index], args[index], true)) {
                                    // Stops at the first incompatible argument; the rest are not
                                    // checked.
                                    return false;
                                }
                            }
                        }
                        matches = true;
                    }
                }
                return matches;
            }
            case 2:
                ErrorHolder holder = (ErrorHolder) target;
                Throwable throwable = (Throwable) it;
                // The error is stored in the holder rather than rethrown.
                holder.error = throwable;
                return KindSingleton.UNIT;
            case 3:
                ((YukiHookModule) ((HookBridge) target).framework).log(Log.ERROR, "YukiHook-Runtime", "An exception occurred in a classic hook callback", (Throwable) it);
                return KindSingleton.UNIT;
            default:
                SerialDescriptorImpl descriptor = (SerialDescriptorImpl) target;
                // it must be a valid element index; the result reads "<element name>: <serial
                // name>".
                int index = ((Integer) it).intValue();
                return descriptor.elementNames[index] + ": " + descriptor.getElementDescriptor(index).getSerialName();
        }
    }
}
