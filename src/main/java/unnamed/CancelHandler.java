package unnamed;

public final class CancelHandler implements Cancellable {

    public final byte kind;

    public final Object target;

    public CancelHandler(Object obj, byte i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind 0 prints the TaggedFunction name with this object's identity hash. Any other kind casts
     * target to DispatchTask4, so target must be one, or toString throws ClassCastException.
     */
    @Override
    public final String toString() {
        StringBuilder sb;
        Class obj;
        switch (this.kind) {
            case 0:
                sb = new StringBuilder("CancelHandler.UserSupplied[");
                obj = TaggedFunction.class;
                sb.append(obj.getSimpleName());
                sb.append('@');
                sb.append(CoreUtils.identityHex(this));
                sb.append(']');
                return sb.toString();
            default:
                sb = new StringBuilder("DisposeOnCancel[");
                sb.append((DispatchTask4) this.target);
                sb.append(']');
                return sb.toString();
        }
    }
}
