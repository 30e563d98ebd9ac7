/*
 * Saved view state that writes, after the superclass state, the offset, the offset ratio, the
 * items list, the velocity and the scrolling flag. Any reader of this parcel must read the values
 * back in exactly this order and format.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

public final class CarouselSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<CarouselSavedState> CREATOR = new SavedStateCreator(4);
    public float offset;
    public float offsetRatio;
    public boolean scrolling;
    public ArrayList items;
    public float velocity;

    @Override // android.view.AbsSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeFloat(this.offset);
        out.writeFloat(this.offsetRatio);
        out.writeList(this.items);
        out.writeFloat(this.velocity);
        // The flag is written as a one-element boolean array, so reading it needs readBooleanArray
        // with a length-1 array.
        out.writeBooleanArray(new boolean[]{this.scrolling});
    }

    public CarouselSavedState(Parcel source) {
        super(source);
    }

    public CarouselSavedState(Parcelable state) {
        super(state);
    }
}
