/*
 * An immutable value compared and hashed on all three fields.
 */
package unnamed;

import java.util.List;

/** A TTML ttm:agent: its xml:id, its type ("person", "group", "other") and its LyricsNames. */
public final class SpeakerRef {
    public final String id;
    public final String type;
    public final List names;

    public SpeakerRef(String id, String type, List names) {
        this.id = id;
        this.type = type;
        this.names = names;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SpeakerRef)) {
            return false;
        }
        SpeakerRef that = (SpeakerRef) other;
        // id and names are compared by calling equals on them, so they must be non-null; only type
        // may be null.
        return this.id.equals(that.id) && ObjectUtils.areEqual(this.type, that.type) && this.names.equals(that.names);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal refs hash alike.
        return java.util.Objects.hash(this.id, this.type, this.names);
    }

    @Override
    public String toString() {
        return "SpeakerRef(id=" + this.id + ", type=" + this.type + ", names=" + this.names + ")";
    }
}
