package unnamed;

public final class CancelHandler implements Cancellable {

    public final byte kind;

    public final Object target;

    public CancelHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 prints the TaggedFunction name with this object's identity hash. Any other kind casts
     * target to DelayedResumeTask, so target must be one, or toString throws ClassCastException.
     */
    @Override
    public final String toString() {
        StringBuilder sb;
        switch (this.kind) {
            case 0:
                sb = new StringBuilder("CancelHandler.UserSupplied[");
                sb.append(TaggedFunction.class.getSimpleName());
                sb.append('@');
                sb.append(CoreUtils.identityHex(this));
                sb.append(']');
                return sb.toString();
            default:
                sb = new StringBuilder("DisposeOnCancel[");
                sb.append((DelayedResumeTask) this.target);
                sb.append(']');
                return sb.toString();
        }
    }
}
