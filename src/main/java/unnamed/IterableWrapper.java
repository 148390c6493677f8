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
    public IterableWrapper(CharSequence text, BinaryFunction delimiterFinder) {
        this.kind = 0;
        text.getClass();
        this.source = text;
        this.config = delimiterFinder;
    }

    public IterableWrapper(ElementSource elementSource, UnaryFunction selectorFunction) {
        this.kind = 2;
        DefaultSelector defaultSelector = DefaultSelector.INSTANCE;
        this.source = elementSource;
        this.config = selectorFunction;
    }

    /**
     * The kind is taken as given, so it must agree with the type of source and config.
     */
    public IterableWrapper(Object source, UnaryFunction function, byte kind) {
        this.kind = kind;
        this.source = source;
        this.config = function;
    }
}
