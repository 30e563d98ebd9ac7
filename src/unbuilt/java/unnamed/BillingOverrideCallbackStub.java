/*
 * Binder stub for a billing override callback that handles only transaction code 1. For that code
 * it reads one int from the parcel and passes it to callback.onResult. Every other code returns
 * false, so the transaction is left unhandled.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Parcel;

public final class BillingOverrideCallbackStub extends BinderStub {
    public final BillingOverrideCallback callback;

    public BillingOverrideCallbackStub(BillingOverrideCallback callback) {
        super("com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideServiceCallback", 1);
        this.callback = callback;
    }

    @Override // unnamed.BinderStub
    public final boolean onTransact(Parcel parcel, int code) {
        if (code != 1) {
            return false;
        }
        int readInt = parcel.readInt();
        int state = ParcelHelper.STATE;
        // Bytes left after the int mean the parcel had more data than expected. The stub then
        // throws with the unread count and does not call the callback.
        int dataAvail = parcel.dataAvail();
        if (dataAvail <= 0) {
            this.callback.onResult(readInt);
            return true;
        }
        throw new BadParcelableException(TextUtil.concat("Parcel data not fully consumed, unread size: ", dataAvail));
    }
}
