/*
 * Rebuilds objects from a Parcel using a kind byte fixed at construction, reading fields in the
 * exact order their writer emitted them. The channel wrapper branch reads an id, a segmented flag,
 * the segment count and index, and a key. It then reads a payload tag that selects no payload, a
 * Serializable, a generic value kept only as a CharSequence, or a Parcelable, each loaded through
 * the shared AppClassLoader. The provider info branch hands the nested logo and metadata to their
 * own creators, each after an int presence marker.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * Builds one of five parcelable types picked by the kind byte: 0 ChannelDataWrapper, 1 ParcelImpl,
 * 2 LyriconProviderInfo, 3 ProviderLogo, anything else ReadOnlyStringMap. newArray must map the same
 * kinds to the same types.
 */
public final class ChannelDataWrapperCreator implements Parcelable.Creator {
   // Selects which parcelable type this creator builds.
   public final byte kind;

   public ChannelDataWrapperCreator(byte kind) {
      this.kind = kind;
   }

   public final Object createFromParcel(Parcel parcel) {
      byte kind = this.kind;
      if (kind != 0) {
         if (kind != 1) {
            if (kind != 2) {
               if (kind != 3) {
                  // Dereferences the parcel, so a null parcel fails with NullPointerException
                  // before anything is read.
                  parcel.getClass();
                  // The map is sized from the count read first. A negative count makes the
                  // LinkedHashMap constructor throw IllegalArgumentException.
                  int count = parcel.readInt();
                  LinkedHashMap map = new LinkedHashMap(count);

                  // Each pair is two strings read key first. A repeated key keeps its original
                  // position but takes the later value.
                  for (int i = 0; i != count; ++i) {
                     map.put(parcel.readString(), parcel.readString());
                  }

                  return new ReadOnlyStringMap(map);
               } else {
                  parcel.getClass();
                  // The wire order is byte array, type int, then an int where any nonzero value
                  // means colorful. The constructor takes them in a different order: type,
                  // colorful, data.
                  byte[] data = parcel.createByteArray();
                  int type = parcel.readInt();
                  boolean colorful = false;
                  if (parcel.readInt() != 0) {
                     colorful = true;
                  }

                  return new ProviderLogo(type, colorful, data);
               }
            } else {
               parcel.getClass();
               String providerPackageName = parcel.readString();
               String playerPackageName = parcel.readString();
               ProviderLogo logo;
               // An int marker comes before each nested object. A marker of 0 means null; any
               // other value means the nested record follows and is read by that type's own
               // creator.
               if (parcel.readInt() == 0) {
                  logo = null;
               } else {
                  logo = ProviderLogo.CREATOR.createFromParcel(parcel);
               }

               ReadOnlyStringMap metadata;
               if (parcel.readInt() == 0) {
                  metadata = null;
               } else {
                  metadata = ReadOnlyStringMap.CREATOR.createFromParcel(parcel);
               }

               // The last string is read only after the optional logo and metadata, so the writer
               // must emit it last.
               return new LyriconProviderInfo(providerPackageName, playerPackageName, logo, metadata, parcel.readString());
            }
         } else {
            return ParcelImpl.CREATOR.createFromParcel(parcel);
         }
      } else {
         boolean segmented = false;
         String wrapperId = parcel.readString();
         // A missing wrapper id or key is logged and yields null rather than an exception. The rest
         // of the record is left unread.
         if (wrapperId == null) {
            DebugLogger.log("Required value was null.");
            return null;
         } else {
            // Any nonzero int marks the wrapper as segmented.
            if (parcel.readInt() != 0) {
               segmented = true;
            }

            // The count is read before the index, and neither is range-checked here.
            int segmentCount = parcel.readInt();
            int segmentIndex = parcel.readInt();
            String key = parcel.readString();
            if (key == null) {
               DebugLogger.log("Required value was null.");
               return null;
            } else {
               // Tag 0 means no payload, 1 a Serializable, 2 a value kept only if it is a
               // CharSequence, and 3 a Parcelable. Any other tag is logged and returns null.
               int payloadType = parcel.readInt();
               Object payload;
               if (payloadType != 0) {
                  if (payloadType != 1) {
                     if (payloadType != 2) {
                        if (payloadType != 3) {
                           DebugLogger.log("Unsupported channel payload type.");
                           return null;
                        }

                        // The class checked against comes from ClassResolver, falling back to
                        // Parcelable itself when the resolver returns null.
                        AppClassLoader loader = (AppClassLoader) AppClassLoader.sharedInstance.getValue();
                        Class resolved = ClassResolver.resolve(ClassUtils.of(Parcelable.class));
                        Class target = resolved;
                        if (resolved == null) {
                           target = Parcelable.class;
                        }

                        // From API 34 the compat helper reads with the target class. Earlier
                        // releases call readParcelable with only the loader and then check the
                        // type by hand, throwing BadParcelableException when a non-null result is
                        // not an instance of the target.
                        if (Build.VERSION.SDK_INT >= 34) {
                           payload = ParcelUtils.readParcelableCompat(parcel, loader, target);
                        } else {
                           payload = parcel.readParcelable(loader);
                           if (payload != null && !target.isInstance(payload)) {
                              StringBuilder message = new StringBuilder("Parcelable ");
                              message.append(payload.getClass());
                              message.append(" is not a subclass of required class ");
                              message.append(target.getName());
                              message.append(" provided in the parameter");
                              throw new BadParcelableException(message.toString());
                           }
                        }
                     } else {
                        // readValue accepts any supported type. A result that is not a
                        // CharSequence becomes null rather than failing, so the wrapper is still
                        // built.
                        Object value = parcel.readValue((AppClassLoader) AppClassLoader.sharedInstance.getValue());
                        if (value instanceof CharSequence) {
                           payload = value;
                        } else {
                           payload = null;
                        }
                     }
                  } else {
                     AppClassLoader loader = (AppClassLoader) AppClassLoader.sharedInstance.getValue();
                     Class resolved = ClassResolver.resolve(ClassUtils.of(Serializable.class));
                     Class target = resolved;
                     if (resolved == null) {
                        target = Serializable.class;
                     }

                     // Below API 33 readSerializable is called without a class. From API 33 the
                     // compat helper receives the loader and the resolved target class.
                     if (Build.VERSION.SDK_INT < 33) {
                        payload = parcel.readSerializable();
                     } else {
                        payload = ParcelUtils.readSerializableCompat(parcel, loader, target);
                     }
                  }
               } else {
                  payload = null;
               }

               // The payload and key travel together as one PayloadKey. The payload is null for
               // tag 0 or for a discarded non-CharSequence value.
               return new ChannelDataWrapper(wrapperId, segmented, segmentCount, segmentIndex, new PayloadKey(payload, key));
            }
         }
      }
   }

   /**
    * Uses the same nested kind checks as createFromParcel, so for example kind 7 yields
    * ReadOnlyStringMap[size].
    */
   public final Object[] newArray(int size) {
      byte kind = this.kind;
      if (kind != 0) {
         if (kind != 1) {
            if (kind != 2) {
               if (kind != 3) {
                  return new ReadOnlyStringMap[size];
               } else {
                  return new ProviderLogo[size];
               }
            } else {
               return new LyriconProviderInfo[size];
            }
         } else {
            return new ParcelImpl[size];
         }
      } else {
         return new ChannelDataWrapper[size];
      }
   }
}
