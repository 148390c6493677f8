/*
 * Shared settings for the broadcast data channels: mutable static limits read by senders, a
 * ListenerRegistry per instance, and builders for the action names that the module and host sides
 * listen on.
 */
package unnamed;

/** Broadcast actions, size limits and listeners of the data channels. */
public final class DataChannelConfig {
    public static final DataChannelConfigCompanion Companion = new DataChannelConfigCompanion();
    /** Largest parcelled payload sent in one broadcast, in bytes. */
    public static int maxDataSize = 512000;
    /** A collection is cut into chunks of about maxDataSize / segmentParts serialized bytes. */
    public static int segmentParts = 5;
    /** True in the module's own process, whose channel sends to the module package. */
    public static boolean moduleSide;
    public final ListenerRegistry registry = new ListenerRegistry();

    /** The action the module listens on; a null package means this module. */
    public static String moduleAction(String packageName) {
        // For package p the action is yuki_hook_data_channel_p_module.
        return "yuki_hook_data_channel_" + (packageName != null ? packageName : HookRuntime.modulePackageName) + "_module";
    }

    public static String actionForPackage(String packageName) {
        // Same prefix with a _host suffix and no null fallback, so a null package puts the text
        // null into the action.
        return "yuki_hook_data_channel_" + packageName + "_host";
    }
}
