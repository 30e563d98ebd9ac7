/*
 * Serves several billing callbacks from one class. The constructor used decides which fields are
 * set, and each method relies on its own: the connection methods need the wrapper and context, the
 * product answer needs the query callback, and build needs items.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * Kind 8, the connection listener: once the store is connected the wrapper is ready and the
 * purchases are read; a failed or lost connection is reported to the wrapper's owner. Kind 9 hears
 * the subscription products for a query. Kind 3 gathers a purchase flow's parameters.
 */
public final class BillingCallbacks implements OffersResponseListener {
    private final BillingCodecWrapper wrapper;
    private final Context context;
    private final ProductQueryCallback query;
    /** Kind 3: the flow's update options and its products. */
    public Object options;
    public Object items;

    public BillingCallbacks(BillingCodecWrapper wrapper, Context context, int kind, boolean unused) {
        this.wrapper = wrapper;
        this.context = context;
        this.query = null;
    }

    public BillingCallbacks(int kind, boolean unused) {
        this.wrapper = null;
        this.context = null;
        this.query = null;
    }

    public BillingCallbacks(int kind, BillingCodecWrapper wrapper, Context context, ProductQueryCallback query) {
        this.wrapper = wrapper;
        this.context = context;
        this.query = query;
    }

    public FlowParams build() {
        return new FlowParams((List<?>) items);
    }

    @Override
    public void onOfferDetails(ResponseStatus result, OfferDetailsResult details) {
        try {
            // A non-zero response code becomes a readable message and an empty list; code 0 passes
            // the offers on with an empty message.
            if (result.responseCode != 0) {
                query.onSubscriptions(BillingCodecWrapper.billingResponseMessage(context, result.responseCode), Collections.emptyList());
            } else {
                query.onSubscriptions("", (List) details.offers);
            }
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("subsrecv", e);
        }
    }

    public void onBillingSetupFinished(ResponseStatus result) {
        try {
            if (result.responseCode == 0) {
                // released is set true on a successful connection and false on disconnect; after a
                // success the purchases are queried.
                wrapper.released = true;
                wrapper.queryPurchases(context);
            } else {
                reportFailure(result.responseCode, result.debugMessage);
            }
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("billsetup", e);
            // An exception during setup is reported as code -100 with the exception's message, so
            // the owner hears of a failure either way.
            reportFailure(-100, e.getMessage());
        }
    }

    public void onBillingServiceDisconnected() {
        wrapper.released = false;
        // A lost connection clears released and is reported as code -1.
        reportFailure(-1, "disconnected");
    }

    private void reportFailure(int code, String message) {
        // The wrapper's owner is cast to BillingListener; with no owner, nothing is reported.
        BillingListener owner = (BillingListener) wrapper.owner;
        if (owner != null) {
            owner.onBillingInitResult(code, message, "setup");
        }
    }
}
