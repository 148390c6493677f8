package unnamed;

/** An Activity of the module that names the host Activity to start in its place. */
public interface ModuleActivity {
    /** The host's proxy Activity class; blank for the default proxy. */
    String getProxyClassName();
}
