package unnamed;

import java.util.Iterator;

public final class IterableWrapper implements ElementSource {
    public final byte kind;
    public final Object source;
    public final ChainFilterBase config;

    /**
     * Each call returns a new iterator chosen by kind; any kind above 3 maps elements.
     */
    @Override // unnamed.ElementSource
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new CharSequenceIterator(this);
            case 1:
                return new FilteringIterator(this);
            case 2:
                return new SelectingIterator(this);
            case 3:
                return new GeneratorIterator(this);
            default:
                return new MappingIterator(this);
        }
    }

    /**
     * Fixed kind 0; a null char sequence fails here.
     */
    public IterableWrapper(CharSequence charSequence, BinaryFunction binaryFunction) {
        this.kind = (byte) 0;
        charSequence.getClass();
        this.source = charSequence;
        this.config = binaryFunction;
    }

    public IterableWrapper(ElementSource elementSource, UnaryFunction selectorFunction) {
        this.kind = (byte) 2;
        DefaultSelector defaultSelector = DefaultSelector.INSTANCE;
        this.source = elementSource;
        this.config = selectorFunction;
    }

    /**
     * The kind is taken as given, so it must agree with the type of source and config.
     */
    public IterableWrapper(Object obj, UnaryFunction function2, byte b) {
        this.kind = b;
        this.source = obj;
        this.config = function2;
    }
}
