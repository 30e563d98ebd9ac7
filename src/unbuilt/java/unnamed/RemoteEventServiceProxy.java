/*
 * Sends RemoteEventService calls across the binder, one parcel per call, through BinderProxyBase:
 * clearKey uses transaction code 2 and logEvent uses code 3.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class RemoteEventServiceProxy extends BinderProxyBase implements RemoteEventService {
    public RemoteEventServiceProxy(IBinder binder, String descriptor, int type) {
        super(binder, descriptor, type);
    }

    public final void clearKey(String key) {
        Parcel parcel = obtainParcel();
        parcel.writeString(key);
        sendParcel(parcel, 2);
    }

    public final void logEvent(String eventName, Bundle bundle, String origin) {
        Parcel parcel = obtainParcel();
        // The write order is event name, origin, then bundle, which differs from the parameter
        // order; the receiving side has to read the parcel in this same order.
        parcel.writeString(eventName);
        parcel.writeString(origin);
        ParcelHelper.writeParcelable(parcel, bundle);
        sendParcel(parcel, 3);
    }
}
