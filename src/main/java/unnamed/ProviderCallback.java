package unnamed;

/**
 * Subclasses receive each event as a ListNode.
 */
public abstract class ProviderCallback {
    public abstract void onEvent(ListNode removed);
}
