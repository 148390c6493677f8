/*
 * Re-declares createHookEntry as abstract, so every concrete entry has to supply its own
 * ModuleHookEntry.
 */
package unnamed;

/** The entry's base: it supplies the hook entry. */
public abstract class NodeBase extends HotReloadModule {
    @Override
    public abstract ModuleHookEntry createHookEntry();
}
