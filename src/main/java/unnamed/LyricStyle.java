/*
 * A voice value compared by name, number and isV3; LyricsLoader reads an odd number as a
 * right-aligned line.
 */
package unnamed;

/**
 * The voice of an LRC line: its marker name ("v2"), its zero-based number and whether it is v3.
 */
public final class LyricStyle {
    public final String name;
    public final int number;
    public final boolean isV3;

    public LyricStyle(String name, int number, boolean isV3) {
        this.name = name;
        this.number = number;
        this.isV3 = isV3;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LyricStyle)) {
            return false;
        }
        LyricStyle that = (LyricStyle) other;
        // name must not be null: a null name throws NullPointerException here and in hashCode.
        return this.name.equals(that.name) && this.number == that.number && this.isV3 == that.isV3;
    }

    @Override
    public int hashCode() {
        // A polynomial with multiplier 31 over the same three fields as equals.
        return (this.name.hashCode() * 31 + this.number) * 31 + Boolean.hashCode(this.isV3);
    }

    @Override
    public String toString() {
        return "LyricStyle(name=" + this.name + ", number=" + this.number + ", isV3=" + this.isV3 + ")";
    }
}
