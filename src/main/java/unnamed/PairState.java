/*
 * A plain mutable holder of two flags and two ints, with no logic.
 */
package unnamed;

public final class PairState {

    public boolean firstFlag;
    public boolean secondFlag;
    public int firstValue;
    public int secondValue;
}
