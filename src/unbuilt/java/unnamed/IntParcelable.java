/*
 * Parcelable that holds one int and writes it as field 2 of a framed object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntParcelable extends ParcelableBase
{

    public static final Parcelable.Creator<IntParcelable> CREATOR = new ParcelCreator(3);
    public final int value;
    public IntParcelable(int i) {
        this.value = i;
    }
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.value);
        // Closes the frame that beginObject opened, using the start position it returned.
        ParcelWriter.finishObject(parcel, start);
    }
}
