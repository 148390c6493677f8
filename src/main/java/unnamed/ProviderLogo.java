/*
 * Parcelable value holding logo bytes, an int type and a colorful flag, with value-based equality
 * and a readable summary. writeToParcel writes the bytes, then the type, then the flag as 1 or 0,
 * so the reader behind CREATOR must consume them in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ProviderLogo implements Parcelable {
    public static final Parcelable.Creator<ProviderLogo> CREATOR;
    public static final ProviderLogoCompanion Companion;
    public final byte[] data;
    public final int type;
    public final boolean colorful;

    static {
        Companion = new ProviderLogoCompanion();
        CREATOR = new ChannelDataWrapperCreator((byte) 3);
    }

    public ProviderLogo(int type, boolean colorful, byte[] data) {
        // Rejects a null data array at construction with a NullPointerException.
        data.getClass();
        this.data = data;
        this.type = type;
        this.colorful = colorful;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            Class cls = null;
            if (obj != null) {
                cls = obj.getClass();
            }
            // Requires the exact class and compares the byte arrays by content, not by reference.
            if (ProviderLogo.class.equals(cls)) {
                obj.getClass();
                ProviderLogo other = (ProviderLogo) obj;
                return this.type == other.type && this.colorful == other.colorful && Arrays.equals(this.data, other.data);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the flag, the type and the array content, so equal logos hash equally. For
        // example, type 1, colorful false and empty data give (1237 + 31) * 31 + 1 = 39309.
        return ((Boolean.hashCode(this.colorful) + (this.type * 31)) * 31) + Arrays.hashCode(this.data);
    }

    @Override
    public final String toString() {
        String typeName;
        ProviderLogoCompanion companion = Companion;
        int logoType = this.type;
        companion.getClass();
        // Type 0 prints as Bitmap, 1 as SVG and anything else as Unknown; the data shows only its
        // length.
        if (logoType == 0) {
            typeName = "Bitmap";
        } else {
            if (logoType != 1) {
                typeName = "Unknown";
            } else {
                typeName = "SVG";
            }
        }
        return "ProviderLogo(type=" + typeName + ", colorful=" + this.colorful + ", data=" + this.data.length + " bytes)";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.getClass();
        parcel.writeByteArray(this.data);
        parcel.writeInt(this.type);
        parcel.writeInt(this.colorful ? 1 : 0);
    }
}
