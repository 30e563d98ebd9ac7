/*
 * Builds a list of ad items from one of two sources. From a NativeAdBinder it collects wrappers
 * for the native ad images the binder returns. From a JSONArray it makes one PricingPhaseEntry for
 * each element that is a JSON object. Remote failures are logged and never thrown, so the object
 * is always built, possibly with an empty list.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NativeAdList {
    public final ArrayList items;

    public NativeAdList(NativeAdBinder source) {
        ArrayList list = new ArrayList();
        this.items = list;
        try {
            // Keeps the catch valid for calls that don't declare RemoteException.
            if (false) {
                throw (RemoteException) null;
            }
            // A RemoteException here is logged, and the image step below still runs.
            source.getHeadline();
        } catch (RemoteException e) {
            AdLog.logError("", e);
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // If a RemoteException happens partway through, the images added before it stay in the
            // list.
            Iterator it = source.getImages().iterator();
            while (it.hasNext()) {
                Object next = it.next();
                NativeAdImage image = null;
                // Elements that are not IBinder are skipped.
                if (next instanceof IBinder) {
                    IBinder binder = (IBinder) next;
                    // queryLocalInterface returns the implementation directly when it lives in the
                    // same process. Otherwise the binder is wrapped in a proxy that makes remote
                    // calls.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                    if (localInterface instanceof NativeAdImage) {
                        image = (NativeAdImage) localInterface;
                    } else {
                        image = new NativeAdImageProxy(binder);
                    }
                }
                if (image != null) {
                    this.items.add(new NativeAdImageWrapper(image));
                }
            }
        } catch (RemoteException e) {
            AdLog.logError("", e);
        }
    }

    public NativeAdList(JSONArray array) {
        ArrayList list = new ArrayList();
        // A null array gives an empty list. Elements that are not objects make optJSONObject
        // return null and are skipped. For example, [{"a":1}, 5, {}] gives two entries.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    list.add(new PricingPhaseEntry(object));
                }
            }
        }
        this.items = list;
    }
}
