/*
 * A Parcelable holding a version, a byte array and an offset. The constructor copies the array, so
 * later changes by the caller don't reach it. writeToParcel writes the three values as fields 1, 2
 * and 3 inside one object frame opened by beginObject and closed by finishObject.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ParcelableBytes extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableBytes> CREATOR = new IndexedCreator(20);
    public final int version;
    public final byte[] data;
    public final int offset;

    public ParcelableBytes() {
        this(null, 1, 1);
    }

    public ParcelableBytes(byte[] data, int version, int offset) {
        this.version = version;
        this.data = data == null ? null : Arrays.copyOf(data, data.length);
        this.offset = offset;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        ParcelWriter.writeByteArray(parcel, 2, data);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(offset);
        ParcelWriter.finishObject(parcel, start);
    }
}
