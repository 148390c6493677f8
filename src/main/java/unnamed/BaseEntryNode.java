/*
 * Abstract NodeBase subtype with a no-argument constructor and one that takes an int and ignores
 * it.
 */
package unnamed;

public abstract class BaseEntryNode extends NodeBase {
    public BaseEntryNode() {}

    public BaseEntryNode(int variant) {}
}
