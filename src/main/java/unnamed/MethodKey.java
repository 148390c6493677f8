/*
 * Key pairing a small code with a Method, making the method accessible when the key is built.
 * Equality and hashing use only the code and the method name. Overloads with the same name and
 * code are therefore equal, whatever their parameters or declaring class.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodKey {
    public final byte code;
    public final Method method;

    public MethodKey(int code, Method method) {
        // The code is narrowed to a byte; for example, 257 becomes 1.
        this.code = (byte) code;
        this.method = method;
        // setAccessible runs as a side effect of construction, so holders of the key can invoke
        // the method without access checks.
        method.setAccessible(true);

    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MethodKey) {
                MethodKey other = (MethodKey) obj;
                if (this.code != other.code) {
                    return false;
                }
                if (!this.method.getName().equals(other.method.getName())) {
                    return false;
                }
                return true;
            }
            return false;
        }

        return true;
    }

    public int hashCode() {
        // For example, code 1 with a method named "a" hashes to 31 + 97 = 128.
        int result = this.code * 31;
        result += this.method.getName().hashCode();
        return result;
    }
}
