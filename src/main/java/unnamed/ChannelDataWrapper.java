/*
 * Carries one key-value payload across Android Parcels, optionally marked as one segment of a
 * multi-part transfer. writeToParcel writes the four header fields, then the payload key, then a
 * type tag and the value, so a reader must consume them in that same order. CREATOR, set in the
 * static block, is the Parcelable factory that Android looks up. equals and hashCode cover every
 * field, so two wrappers with the same fields compare equal.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class ChannelDataWrapper implements Parcelable {
    public static final Parcelable.Creator<ChannelDataWrapper> CREATOR;
    public final PayloadKey instance;
    public final boolean segmented;
    public final int segmentCount;
    public final int segmentIndex;
    public final String wrapperId;

    static {
        CREATOR = new ChannelDataWrapperCreator((byte) 0);
    }

    public ChannelDataWrapper(String wrapperId, boolean segmented, int segmentCount, int segmentIndex, PayloadKey instance) {
        this.wrapperId = wrapperId;
        this.segmented = segmented;
        this.segmentCount = segmentCount;
        this.segmentIndex = segmentIndex;
        this.instance = instance;
    }

    @Override
    public final int describeContents() {
        PayloadKey payload = this.instance;
        if (!(payload.value instanceof Serializable)) {
            Object value = payload.value;
            if (!(value instanceof Parcelable)) {
                return 0;
            }

            return ((Parcelable) value).describeContents();
        }
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ChannelDataWrapper)) return false;
        ChannelDataWrapper other = (ChannelDataWrapper) obj;
        if (this.wrapperId.equals(other.wrapperId) && this.segmented == other.segmented && this.segmentCount == other.segmentCount && this.segmentIndex == other.segmentIndex && this.instance.equals(other.instance)) return true;
        return false;
    }

    @Override
    public final int hashCode() {
        return this.instance.hashCode() + ((Integer.hashCode(this.segmentIndex) + ((Integer.hashCode(this.segmentCount) + ((Boolean.hashCode(this.segmented) + (this.wrapperId.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ChannelDataWrapper(wrapperId=" + this.wrapperId + ", isSegmented=" + this.segmented + ", segmentCount=" + this.segmentCount + ", segmentIndex=" + this.segmentIndex + ", instance=" + this.instance + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.wrapperId);
        parcel.writeInt(this.segmented ? 1 : 0);
        parcel.writeInt(this.segmentCount);
        parcel.writeInt(this.segmentIndex);
        PayloadKey payload = this.instance;
        parcel.writeString(payload.key);
        Object value = payload.value;

        if (value == null) {
            parcel.writeInt(0);

            return;
        }

        // Serializable is tested first, so a String, or a value that is also Parcelable, goes out
        // as tag 1. Tag 2 only covers CharSequences that are not Serializable.
        if (value instanceof Serializable) {
            parcel.writeInt(1);

            parcel.writeSerializable((Serializable) value);
        } else if (value instanceof CharSequence) {
            parcel.writeInt(2);

            parcel.writeValue(value);
        } else {
            // Any other type throws IllegalStateException after the header and key are already in
            // the parcel.
            if (!(value instanceof Parcelable)) {
                throw new IllegalStateException(("Key-value type " + value.getClass().getName() + " is not allowed.").toString());
            }

            parcel.writeInt(3);

            parcel.writeParcelable((Parcelable) value, flags);
        }
    }
}
