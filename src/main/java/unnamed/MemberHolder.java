/*
 * Per-query settings that lookups read. silent and option are mutable, so a caller can change them
 * after construction and before the lookup runs.
 */
package unnamed;

/** The configuration of a member query: the class searched, the bound instance, and whether a miss is silent. */
public final class MemberHolder {
    public final Class type;
    public final Object instance;
    public boolean silent;
    // Walks from a class to the next one a query searches, e.g. its superclass; null searches the class alone.
    public UnaryFunction option;

    public MemberHolder(Class type, Object instance) {
        this.type = type;
        this.instance = instance;
    }

    public final ClassLoader classLoader() {
        ClassLoader loader = type.getClassLoader();
        // Classes from the bootstrap loader report a null loader, so this falls back to the loader
        // that loaded MemberHolder.
        return loader != null ? loader : MemberHolder.class.getClassLoader();
    }
}
