/*
 * Records a HookCall as both origin and hooker; toString shows the identity string and the hooker.
 */
package unnamed;

public final class HookParam {
    public final HookCall origin;
    public final HookCall hooker;

    public HookParam(HookCall origin) {
        this.origin = origin;
        this.hooker = origin;
    }

    @Override
    public final String toString() {
        return "HookParam(" + super.toString() + ") by " + this.hooker;
    }

}
