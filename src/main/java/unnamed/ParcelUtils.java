/*
 * Thin wrappers around Android calls: reading the calling context's own PackageInfo with no extra
 * flags, and reading typed Parcelable or Serializable values from a Parcel. The reads pass both a
 * class loader and the expected class to the platform's type-checked overloads.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public abstract class ParcelUtils {
    public static PackageInfo getAppPackageInfo(PackageManager packageManager, Context context) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException if the context's package name is not found.
        return packageManager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
    }

    public static Parcelable readParcelableCompat(Parcel parcel, AppClassLoader classLoader, Class clazz) {
        return (Parcelable) parcel.readParcelable(classLoader, clazz);
    }

    public static Serializable readSerializableCompat(Parcel parcel, AppClassLoader classLoader, Class clazz) {
        return (Serializable) parcel.readSerializable(classLoader, clazz);
    }

}
