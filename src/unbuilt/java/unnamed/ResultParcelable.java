package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields use ids 1 to 4 inside one object header; the reader behind CREATOR must use the same ids.
 */
public final class ResultParcelable extends ParcelableBase {
    public static final Parcelable.Creator<ResultParcelable> CREATOR = new ParcelCreator(21);
    public Bundle extras;
    public ApiFeature[] items;
    public TelemetryConfig payload;
    public int version;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int C = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeBundle(parcel, 1, this.extras);
        ParcelWriter.writeTypedArray(parcel, 2, this.items, i);
        int i2 = this.version;
        // The int field is written as a header with id 3 and size 4, then the value.
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(i2);
        ParcelWriter.writeParcelable(parcel, 4, this.payload, i);
        ParcelWriter.finishObjectHeader(parcel, C);
    }
}
