/*
 * Two-argument predicate that maps the second argument through the function and tests the int
 * result, returning a Boolean. The first argument is only cast to String.
 */
package unnamed;

public final class IntCompareFilter implements BinaryFunction {
    public final byte mode;
    public final UnaryFunction function;

    public IntCompareFilter(UnaryFunction function, byte mode) {
        this.mode = mode;
        this.function = function;
    }

    @Override
    public final Object apply(Object t, Object u) {
        boolean accepted = false;
        String value = (String) t;
        UnaryFunction mapper = this.function;
        // Mode 0 accepts only zero and every other mode accepts only positive values, so a mapped
        // value of 3 gives false in mode 0 and true in mode 1.
        switch (mode) {
            case 0:
                if (((Number) mapper.invoke(u)).intValue() == 0) {
                    accepted = true;
                }
                break;
            default:
                if (((Number) mapper.invoke(u)).intValue() > 0) {
                    accepted = true;
                }
                break;
        }
        return Boolean.valueOf(accepted);
    }
}
