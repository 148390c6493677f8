/*
 * Describes a lyrics provider and can pass between processes in a Parcel: writeToParcel flattens
 * it in a fixed order, and the shared CREATOR rebuilds it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The ProviderInfo: who provides lyrics for which player. Sent to the display service as JSON
 * (code 3 of the IProviderBinder) and readable as a Parcelable through ChannelDataWrapperCreator
 * kind 2.
 */
public final class LyriconProviderInfo implements Parcelable {
    /**
     * One Creator shared by all instances; Android finds it through this public static CREATOR
     * field.
     */
    public static final Parcelable.Creator<LyriconProviderInfo> CREATOR = new ChannelDataWrapperCreator((byte) 2);
    public final String providerPackageName;
    public final String playerPackageName;
    public final ProviderLogo logo;
    public final ReadOnlyStringMap metadata;
    public final String processName;

    public LyriconProviderInfo(String providerPackageName, String playerPackageName, ProviderLogo logo, ReadOnlyStringMap metadata, String processName) {
        this.providerPackageName = providerPackageName;
        this.playerPackageName = playerPackageName;
        this.logo = logo;
        this.metadata = metadata;
        this.processName = processName;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The order that ChannelDataWrapperCreator kind 2 reads: a 0/1 marker before each optional
        // object.
        parcel.writeString(providerPackageName);
        parcel.writeString(playerPackageName);
        // logo and metadata may be null; each nested write gets the flags unchanged.
        parcel.writeInt(logo == null ? 0 : 1);
        if (logo != null) {
            logo.writeToParcel(parcel, flags);
        }
        parcel.writeInt(metadata == null ? 0 : 1);
        if (metadata != null) {
            metadata.writeToParcel(parcel, flags);
        }
        // Adding a field means changing the reader at the same place, or every later value is read
        // out of place.
        parcel.writeString(processName);
    }
}
