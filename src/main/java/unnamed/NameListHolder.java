package unnamed;

import java.util.List;
import java.util.Objects;

/**
 * The mutable fields feed equals and hashCode, so changing one while the holder is a set element
 * or map key breaks lookup.
 */
public final class NameListHolder {
    public String title;
    public String artist;
    public List tags;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NameListHolder)) {
            return false;
        }
        NameListHolder other = (NameListHolder) obj;
        return Objects.equals(this.title, other.title) && Objects.equals(this.artist, other.artist) && Objects.equals(this.tags, other.tags);
    }

    public final int hashCode() {
        return Objects.hash(this.title, this.artist, this.tags);
    }
}
