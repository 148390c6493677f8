package unnamed;

/** The onHook body's view of one loaded package: register binds a hooker when the package matches. */
public class HookBase {
    public HookEntry entry;

    public HookBase(HookEntry entry) {
        this.entry = entry;
    }

    public final void register(String packageName, MediaSessionHooker hooker) {
        HookEntry entry = this.entry;
        if (entry != null && packageName.equals(entry.packageName)) {
            hooker.bindHookEntry(this);
        }
    }
}
