/*
 * Stores map entries in three parallel arrays indexed alike, along with a change counter.
 */
package unnamed;

/** A map's slots: keys and values side by side, the first length in use, a negative presence marking a removed slot. */
public final class ObjectList {
    public Object[] keys;
    public Object[] values;
    public int[] presence;
    public int length;
    public int modCount;
}
