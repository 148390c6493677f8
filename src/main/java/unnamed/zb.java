package unnamed;

/** The holder's delayed pause/stop task. */
public final class zb {
    public final RetainedHolder holder;

    public zb(RetainedHolder holder) {
        this.holder = holder;
    }
}
