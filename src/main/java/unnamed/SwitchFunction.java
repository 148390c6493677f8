package unnamed;

import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.Map;

/**
 * One function whose branch is chosen by mode; target is cast to a different type in each branch,
 * so mode and target must be paired to match.
 */
public final class SwitchFunction implements UnaryFunction {
    public final byte mode;
    public final Object target;

    public SwitchFunction(Object obj, byte b) {
        this.mode = b;
        this.target = obj;
    }

    @Override // unnamed.UnaryFunction
    public final Object invoke(Object it) {
        byte b = this.mode;
        Object obj = this.target;
        switch (b) {
            case 0:
                // Reference comparison, so a collection that contains itself prints a placeholder
                // instead of recursing.
                if (it == ((BaseList) obj)) {
                    return "(this Collection)";
                }
                return String.valueOf(it);
            case 1: {
                // True when the constructor is public and every argument fits its parameter type
                Object[] objArr = (Object[]) obj;
                Constructor constructor = (Constructor) it;
                boolean matches = false;
                if (ReflectionHelper.isPublicMember(constructor)) {
                    Class[] parameterTypes = constructor.getParameterTypes();
                    if (parameterTypes.length == objArr.length) {
                        IntRange range = new IntRange(0, parameterTypes.length - 1, 1);
                        // With zero parameters the range 0..-1 is empty, so a no-argument
                        // constructor matches an empty argument array.
                        if (!(((Object) range) instanceof Collection) || !((Collection) (Object) range).isEmpty()) {
                            RangeIterator it2 = (RangeIterator) range.iterator();
                            while (it2.remaining) {
                                int nextInt = it2.nextInt();
                                Map map = TypeCompatibility.primitiveWidening;
                                if (!TypeCompatibility.isCompatibleValue(parameterTypes[nextInt], objArr[nextInt], true)) {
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
                ErrorHolder holder = (ErrorHolder) obj;
                Throwable throwable = (Throwable) it;
                int i = HotReloadModule.DEFAULT_VALUE;
                // The error is stored in the holder rather than rethrown.
                holder.error = throwable;
                return Dispatcher2.kindSix;
            case 3:
                ((YukiHookModule) ((HookBridge) obj).framework).log(6, "YukiHook-Runtime", "An exception occurred in a classic hook callback", (Throwable) it);
                return Dispatcher2.kindSix;
            default:
                SerialDescriptorImpl serialDescriptorImpl = (SerialDescriptorImpl) obj;
                // it must be a valid element index; the result reads "<element name>: <serial
                // name>".
                int intValue = ((Integer) it).intValue();
                return serialDescriptorImpl.elementNames[intValue] + ": " + serialDescriptorImpl.getElementDescriptor(intValue).getSerialName();
        }
    }
}
