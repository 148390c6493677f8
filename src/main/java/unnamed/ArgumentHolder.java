package unnamed;

/** The thread-context elements that a resume installed, to restore afterwards. */
public final class ArgumentHolder {
    public final TypedValue2[] callbacks;

    public ArgumentHolder(ArgumentSource context, int count) {
        this.callbacks = new TypedValue2[count];
    }
}
