/*
 * A static holder shared process-wide. The flag is volatile, so readers outside the INSTANCE lock
 * see the latest registration state.
 */
package unnamed;

/**
 * The process-wide CENTRAL_BOOT_COMPLETED receiver and whether it is registered; INSTANCE is the
 * lock for registering it.
 */
public final class BridgeBootState {
    public static final BridgeBootState INSTANCE = new BridgeBootState();
    public static final BootCompletedReceiver receiver = new BootCompletedReceiver();
    public static volatile boolean registered;
}
