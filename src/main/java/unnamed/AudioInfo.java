/*
 * An immutable value that pairs a role with a ParsedTime. equals, hashCode and toString all use
 * both fields, so instances can serve as map keys.
 */
package unnamed;

/** The itunes audio element: its role and its lyricOffset. */
public final class AudioInfo {
    public final String role;
    public final ParsedTime lyricOffset;

    public AudioInfo(String role, ParsedTime lyricOffset) {
        this.role = role;
        this.lyricOffset = lyricOffset;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AudioInfo)) {
            return false;
        }
        AudioInfo that = (AudioInfo) other;
        return ObjectUtils.areEqual(this.role, that.role) && ObjectUtils.areEqual(this.lyricOffset, that.lyricOffset);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts null fields and hashes them as 0, so a missing role or offset does
        // not throw.
        return java.util.Objects.hash(this.role, this.lyricOffset);
    }

    @Override
    public String toString() {
        return "AudioInfo(role=" + this.role + ", lyricOffset=" + this.lyricOffset + ")";
    }
}
