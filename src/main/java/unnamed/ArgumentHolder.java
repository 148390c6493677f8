package unnamed;

/** The thread-context states that a resume installed, to restore afterwards. */
public final class ArgumentHolder {
    public final ArgumentSource context;
    public final Object[] values;
    public final TypedValue2[] callbacks;

    public ArgumentHolder(ArgumentSource context, int count) {
        this.context = context;
        this.values = new Object[count];
        this.callbacks = new TypedValue2[count];
    }
}
